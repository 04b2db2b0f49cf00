/*
 * Keeps the stage select screen in step with its page list. On each page change it stores the page
 * as the current city, relabels all ten level buttons for it, and refreshes the indicator and the
 * city name.
 */
package com.zalrovex.CS.shop;

import com.garrilio.lib.view.PageList;

final class PageChangeListener implements PageList.OnPageChangeListener {
    final StageSelectScreen owner;

    PageChangeListener(StageSelectScreen owner) {
        this.owner = owner;
    }

    @Override // com.garrilio.lib.view.PageList.OnPageChangeListener
    public final void onPageChanged(int page) {
        this.owner.currentPage = (short)page;
        for (int levelIndex = 0; levelIndex < 10; levelIndex++) {
            ((LevelButton) this.owner.levels.get(levelIndex)).setLevel(this.owner.currentPage, levelIndex);
        }
        this.owner.updatePageIndicator();
        this.owner.showCityName();
    }
}
