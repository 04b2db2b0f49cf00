/*
 * Stage select screen: a paged list of five city panels above a grid of ten level buttons.
 * loadContent clones the template city into one page per city, then builds the buttons from the
 * template level button. It opens on the player's highest city. prevPage and nextPage ask the list
 * for a neighbouring page. The attached PageChangeListener updates currentPage, the buttons, the
 * page indicator and the city name.
 */
package com.zalrovex.CS.shop;

import com.garrilio.lib.HlgeActivity;
import com.garrilio.lib.audio.SoundPlayer;
import com.garrilio.lib.ui.Node;
import com.garrilio.lib.graphics.Animation;
import com.garrilio.lib.view.BaseScreen;
import com.garrilio.lib.view.Page;
import com.garrilio.lib.view.PageList;
import com.zalrovex.CS.core.GameData;
import com.zalrovex.CS.screens.ScreenController;

import java.util.ArrayList;
import java.util.List;

public final class StageSelectScreen extends BaseScreen {
	public StageSelectScreen(Node parent) {
		super(parent);
	}

	private Node cityName;

	private PageList stageList;

	private Node left;

	private Node right;

	private Node position1;

	private Node position2;

	private CityPanel city;

	private Node citySelect;

	private Node cityLock;

	private LevelButton levelSelect;

	private Node page;

	private Node levelNumber;

	private Node back;

	List<Node> levels = new ArrayList<Node>();
	/**
	 * Index of the city shown, 0 to 4. It also serves as the frame of the city name and of the
	 * page indicator.
	 */
	short currentPage;

	@Override
	protected final void loadContent() {
		super.loadContent();

		HlgeActivity.onScreenChanged();
		SoundPlayer.playMusic("bgm_selectstage.ogg", true);
		ScreenController.inStageShop = true;
		cityName = findChild("select_cityname");
		left = findChild("select_left");
		right = findChild("select_right");
		((Animation) left.component).setSpeed(0.1f);
		((Animation) right.component).setSpeed(0.1f);
		position1 = findChild("select_position1");
		position2 = findChild("select_position2");
		city = (CityPanel) findChild("select_city");
		citySelect = city.findChild("city_select");
		cityLock = city.findChild("city_lock");
		page = findChild("select_page");
		levelSelect = (LevelButton) findChild("select_level");
		levelNumber = findChild("level_number");
		back = findChild("select_back");
		((Animation) back.component).play((byte) 4, new short[]{0});
		// This has to be set before showCityName runs and before the buttons are labelled, because
		// both read it.
		currentPage = (short) GameData.playerData.getMaxCity();
		showCityName();
		{
			stageList = new PageList(this);
			stageList.setViewport(position1);
			// Each panel copies the template, hides its highlight, shows city i as its frame, and
			// takes the lock action for city i.
			for (int i = 0; i < 5; i++) {
				CityPanel cityPanel = new CityPanel(stageList);
				cityPanel.copyFrom(city);
				// The lock action comes from GameData.getCityLockAction for each city index.
				cityPanel.citySelect.setVisible(false);
				((Animation) cityPanel.component).play((byte) 4, new short[]{(short) i});
				((Animation) cityPanel.cityLock.component).setAction(GameData.getCityLockAction(i));
				((Animation) cityPanel.cityLock.component).play((byte) 4, new short[]{0});
				stageList.addChild(cityPanel);
			}
			// One city panel per page.
			PageList list = stageList;
			// With one item per page, the count equals the child count, five here. Page p takes
			// only the child at index p, since its start is p and its end is p + 1.
			list.count = (short) ((int) Math.ceil((double) list.children.size / (double) 1));
			list.originX = (short) ((int) list.children.first().x);
			list.originY = (short) ((int) list.children.first().y);
			list.pages = new Page[list.count];
			for (short pageIndex = 0; pageIndex < list.count; pageIndex++) {
				list.pages[pageIndex] = new Page(list);
				list.pages[pageIndex].attachTo(list);
				short pageStart = (short) (((pageIndex * 1) * 1));
				short pageEnd = (short) ((((pageIndex + 1) * 1) * 1));
				if (pageEnd > list.children.size) {
					pageEnd = (short) list.children.size;
				}
				for (int item = pageStart; item < pageEnd; item++) {
					list.pages[pageIndex].addChild(list.children.get((short) item));
				}
				Page currentPageView = list.pages[pageIndex];
				currentPageView.rows = 1;
				currentPageView.columns = 1;
				currentPageView.firstItem = currentPageView.children.first();
				currentPageView.spacingX = 0;
				currentPageView.spacingY = 0;
			}
			// Once every child sits in a page, the list's own offset, count and child list are
			// reset before refresh.
			list.scrollOffset = 0f;
			list.count = 0;
			list.children.clear();
			list.refresh();
			addChild(stageList);
		}

		// The template city is taken off the screen after cloning, so only the paged copies
		// remain.
		removeChild(city);
		{
			stageList.showPage(currentPage);
			stageList.listener = new PageChangeListener(this);
		}

		for (int levelIndex = 0; levelIndex < 10; levelIndex++) {
			float startX = levelSelect.x;
			float startY = levelSelect.y;
			LevelButton levelButton = new LevelButton(this);
			levelButton.copyFrom(levelSelect);
			levelButton.setLevel(currentPage, levelIndex);
			// Buttons 0 to 4 form the top row and buttons 5 to 9 a second row that sits height +
			// 10 lower. Each step across is the button width plus 33, so button 7 lands at startX
			// + 2 * (width + 33).
			if (levelIndex > 4) {
				levelButton.setPosition(startX + ((levelIndex - 5) * (levelSelect.width + 33)), startY + 10 + levelSelect.height);
			} else {
				levelButton.setPosition(startX + ((levelSelect.width + 33) * levelIndex), startY);
			}
			addChild(levelButton);
			levels.add(levelButton);
		}
		// The template button is hidden, so only the ten copies can be seen.
		levelSelect.setVisible(false);
		updatePageIndicator();
	}

	final void showCityName() {
		((Animation) cityName.component).play((byte) 4, new short[]{currentPage});
	}

	/**
	 * Pages run from 0 to 4, so prevPage stops at the first city and nextPage stops at the fifth.
	 */
	public final void prevPage() {
		if (currentPage > 0) {
			stageList.showPage((short) (currentPage - 1));
		}
	}

	public final void nextPage() {
		if (currentPage < 4) {
			stageList.showPage((short) (currentPage + 1));
		}
	}

	final void updatePageIndicator() {
		((Animation) page.component).play((byte) 4, new short[]{currentPage});
	}
}
