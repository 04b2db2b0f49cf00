/*
 * Drives a new game from the title to the stage-select screen and checks, through the Animation
 * state of its nodes, which levels open the stage shop, how paging is clamped and how stored level
 * results are shown. level() casts the top screen to StageSelectScreen, so it only works while the
 * screen with id 14, checked in openStageSelect, is on top.
 */
package com.zalrovex.CS.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garrilio.lib.data.Storage;
import com.garrilio.lib.graphics.Animation;
import com.garrilio.lib.ui.Node;
import com.garrilio.lib.view.PageList;
import com.zalrovex.CS.GameConfig;
import com.zalrovex.CS.Player;
import com.zalrovex.CS.core.GameData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StageSelectTest {

	private static Player openStageSelect() {
		Player player = Player.newGame();
		GameConfig.platform = "google";
		player.toTitle();
		player.tap("main_startgame");
		assertEquals(14, player.top().id);
		return player;
	}

	private static Node level(Player player, int i) {
		return ((StageSelectScreen) player.top()).levels.get(i);
	}

	private static void tap(Player player, Node node) {
		// The tap lands on the node's centre, its draw position plus half its size: a node drawn
		// at x 100 with width 60 is tapped at x 130.
		player.tap(node.getDrawX() + node.width / 2, node.getDrawY() + node.height / 2);
	}

	private static Animation anim(Node node) {
		return (Animation) node.component;
	}

	@Test
	public void anOpenLevelOpensTheStageShopALockedOneDoesNothingAndBackReturnsToMain() {
		Player player = openStageSelect();
		// Level 0, with action 2, is the one that later opens the shop; level 1, with action 4, is
		// the one whose tap keeps id 14 on top.
		assertEquals(2, anim(level(player, 0)).action);
		assertEquals(4, anim(level(player, 1)).action);
		// A marker value: if it is still there after the tap, that tap chose no scene.
		Storage.setGlobal("sceneName", "-");
		tap(player, level(player, 1));
		assertEquals(14, player.top().id);
		assertEquals("-", Storage.getGlobal("sceneName"));
		player.tap("select_back");
		assertEquals(10, player.top().id);
		assertTrue(player.node("main_title").isVisible());
		player.tap("main_startgame");
		tap(player, level(player, 0));
		assertEquals("S101", Storage.getGlobal("sceneName"));
		assertEquals("stageshop", player.top().name);
	}

	@Test
	public void pagesStartAtTheHighestCityStayWithinTheFiveCitiesAndShowTheirLevels() {
		Player player = Player.newGame();
		// City 1 is made the highest, so the screen should open on page 1; the two stored level
		// values, 2 and 3, are expected below as frames 1 and 2.
		GameData.playerData.setMaxCity(1);
		GameData.playerData.getLevelData().get(1).put(3, 2);
		GameData.playerData.getLevelData().get(0).put(5, 3);
		player.toTitle();
		player.tap("main_startgame");
		StageSelectScreen screen = (StageSelectScreen) player.top();
		assertEquals(1, screen.currentPage);
		assertEquals(1, anim(level(player, 3)).getFrameIndex());
		assertEquals(3, anim(level(player, 3)).action);
		// 65 picks the left button and any other value the right; from page 1, two lefts stop at 0
		// and five rights climb 1, 2, 3, 4 and stay at 4, so paging is clamped to pages 0 to 4.
		int[] taps = { 65, 65, 68, 68, 68, 68, 68 };
		int[] pages = { 0, 0, 1, 2, 3, 4, 4 };
		for (int i = 0; i < taps.length; i++) {
			player.tap(taps[i] == 65 ? "select_left" : "select_right");
			assertEquals(pages[i], screen.currentPage);
			assertEquals(pages[i], anim(player.node("select_cityname")).getFrameIndex());
			assertEquals(pages[i], anim(player.node("select_page")).getFrameIndex());
			for (Node child : screen.children) {
				if (child instanceof PageList) {
					Node page = child.children.get(pages[i]);
					assertTrue(page.isVisible() && !child.children.get(pages[i] == 0 ? 1 : 0).isVisible());
					CityPanel city = (CityPanel) page.children.first();
					assertEquals(pages[i], anim(city).getFrameIndex());
					// Pages up to the highest city set above, 0 and 1, expect lock action 7; later
					// pages expect 6.
					assertEquals(pages[i] <= 1 ? 7 : 6, anim(city.cityLock).action);
				}
			}
			if (pages[i] == 0) {
				assertEquals(3, anim(level(player, 5)).action);
				assertEquals(2, anim(level(player, 5)).getFrameIndex());
			}
		}
		assertEquals(4, anim(level(player, 0)).action);
		assertEquals(4, anim(level(player, 3)).action);
	}
}
