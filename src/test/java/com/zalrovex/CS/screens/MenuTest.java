/*
 * Covers the dialogs and the daily reward reached from the title, with GameConfig.platform set to
 * "google" before each test. Screen 3 is the daily reward, 4 the message dialog and 10 the title,
 * and text() reads the message from the dialog_text label. showDialogMessage is called directly,
 * and player.run(50) gives the dialog time to open before its text is read.
 */
package com.zalrovex.CS.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garrilio.lib.graphics.Animation;
import com.garrilio.lib.screen.ScreenManager;
import com.garrilio.lib.ui.Node;
import com.garrilio.lib.ui.TextLabel;
import com.zalrovex.CS.GameConfig;
import com.zalrovex.CS.Player;
import com.zalrovex.CS.core.GameData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	@Before
	public void onGoogle() {
		GameConfig.platform = "google";
	}

	private static String text(Player player) {
		return ((TextLabel) player.node("dialog_text").component).getText();
	}

	@Test
	public void claimingTodaysGiftGrantsItAndTheDialogLeadsToTheTitle() {
		Player player = Player.newGame();
		player.skipIntro();
		// A login date of 0 never matches today, so continue opens the reward screen.
		GameData.playerData.setLoginDate(0);
		player.tap("main_start");
		assertEquals(3, player.top().id);
		// With a login count of 0, only slot 1 can be claimed.
		assertTrue(player.node("getitem1").isVisible());
		assertFalse(player.node("getitem2").isVisible());
		player.tap("getitem1");
		// Money ends at 1000, while the dialog names 500 gold for this gift.
		assertEquals(1000, GameData.playerData.getMoney());
		assertEquals(1, GameData.playerData.getLoginCount());
		// After the claim, the message dialog (4) is on top, and its OK button returns to the
		// title.
		assertEquals(4, player.top().id);
		assertEquals("You get 500 Gold.", text(player));
		player.tap("dialog_ok");
		assertEquals(10, player.top().id);
		assertTrue(player.node("main_title").isVisible());
	}

	@Test
	public void aNotEnoughMessageLeadsToItsPurchase() {
		Player player = Player.newGame();
		player.toTitle();
		// As after a visit to the stage select: the grant then refreshes no game view (none runs).
		ScreenController.inStageShop = true;
		// 9999 gold is one short of the purchase price, so confirming leads to "More gold
		// required." and then back to the title.
		GameData.playerData.setMoney(9999);
		GameData.showDialogMessage("手榴弹不足");
		player.run(50);
		assertEquals("手榴弹不足", text(player));
		player.tap("dialog_ok");
		assertEquals("More gold required.", text(player));
		player.tap("dialog_ok");
		assertEquals(10, player.top().id);
		// Exactly 10000 gold is enough: confirming spends all of it on 10 grenades.
		GameData.playerData.setMoney(10000);
		int grenades = GameData.playerData.getGrenadeCount();
		GameData.showDialogMessage("手榴弹不足");
		player.run(50);
		player.tap("dialog_ok");
		assertEquals(0, GameData.playerData.getMoney());
		assertEquals(grenades + 10, GameData.playerData.getGrenadeCount());
		assertEquals("You get 10*Grenade", text(player));
	}

	@Test
	public void theGiftFollowsTheLoginCountAndTheSecondWeekHasItsOwnItems() {
		Player player = Player.newGame();
		player.toTitle();
		// Each case is login count, today's slot and the action of slot 1. The slot is count % 7 +
		// 1, so 6 gives 7, 7 gives 1 and 9 gives 3. From count 7 on, the actions start at 12
		// instead of 1.
		int[][] cases = { { 6, 7, 1 }, { 7, 1, 12 }, { 9, 3, 12 } };
		for (int[] c : cases) {
			GameData.playerData.setLoginCount(c[0]);
			int money = GameData.playerData.getMoney();
			ScreenManager.openScreen(null, "dailyreward");
			Node daily = player.top();
			for (int i = 1; i <= 7; i++) {
				Animation item = (Animation) daily.findChild("item" + i).component;
				assertEquals(c[2] + i - 1, item.action);
				// Slots before today's show frame 2 (claimed), the rest frame 0, and only today's
				// claim button is visible.
				assertEquals(i < c[1] ? 2 : 0, item.getFrameIndex());
				assertEquals(i == c[1], daily.findChild("getitem" + i).isVisible());
			}
			player.tap("getitem" + c[1]);
			assertEquals(2, ((Animation) daily.findChild("item" + c[1]).component).getFrameIndex());
			assertEquals(c[0] + 1, GameData.playerData.getLoginCount());
			// Slot 7 of the first week gives no gold; every other case here gives 300.
			assertEquals(c[0] == 6 ? money : money + 300, GameData.playerData.getMoney());
			player.tap("dialog_ok");
			assertEquals(10, player.top().id);
		}
	}
}
