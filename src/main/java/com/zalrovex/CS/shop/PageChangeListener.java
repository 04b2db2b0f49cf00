package com.zalrovex.CS.shop;

import com.garrilio.lib.view.PageList;

final class PageChangeListener implements PageList.OnPageChangeListener {
    final StageSelectScreen owner;

    PageChangeListener(StageSelectScreen owner) {
        this.owner = owner;
    }

    /**
     * Keeps currentPage, the level buttons, the page indicator and the city name in step with the
     * page now shown.
     */
    @Override // com.garrilio.lib.view.PageList.OnPageChangeListener
    public final void onPageChanged(int i) {
        this.owner.currentPage = (short)i;
        // Ten matches the buttons StageSelectScreen creates. A higher count would throw on
        // levels.get.
        for (int i2 = 0; i2 < 10; i2++) {
            ((LevelButton) this.owner.levels.get(i2)).setLevel(this.owner.currentPage, i2);
        }
        this.owner.slidePage();
        this.owner.hideCityName();
    }
}
