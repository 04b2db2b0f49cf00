/*
 * Opens the "shop" screen over the title of a new game and checks what each platform shows and
 * what buying does. GameConfig.platform is static, so the tests that change it set "google" again
 * in finally, and later tests do not inherit another platform. The Android purchase answers are
 * read through Robolectric's ShadowAlertDialog.
 */
package com.zalrovex.CS.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.garrilio.lib.graphics.Animation;
import com.garrilio.lib.screen.ScreenManager;
import com.zalrovex.CS.GameConfig;
import com.zalrovex.CS.Player;
import com.zalrovex.CS.core.GameData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {

	private static Player openShop() {
		Player player = Player.newGame();
		player.toTitle();
		// As in MenuTest, inStageShop is set before the screen opens, so a grant refreshes no game
		// view.
		ScreenController.inStageShop = true;
		ScreenManager.openScreen(null, "shop");
		return player;
	}

	/**
	 * Reads the current frame of the named node's animation, which the shop uses to switch its
	 * description text.
	 */
	private static int frame(Player player, String name) {
		return ((Animation) player.node(name).component).getFrameIndex();
	}

	@Test
	public void selectingAndBuyingAnItemOnGoogleSpendsGold() {
		GameConfig.platform = "google";
		Player player = openShop();
		// Selecting item 3 moves the selection marker to that item's x and shows description frame
		// 2.
		player.tap("shop_item3");
		assertEquals(player.node("shop_item3").x, player.node("shop_itemselect").x, 0);
		assertEquals(2, frame(player, "shop_text"));
		GameData.playerData.setMoney(15000);
		int grenades = GameData.playerData.getGrenadeCount();
		player.tap("shop_buy3");
		// Item 3 costs 10000 gold and gives 10 grenades: 15000 goes down to 5000.
		assertEquals(5000, GameData.playerData.getMoney());
		assertEquals(grenades + 10, GameData.playerData.getGrenadeCount());
		// The purchase is confirmed in the message dialog (4), which must be dismissed before the
		// back button is tapped.
		assertEquals(4, player.top().id);
		player.tap("dialog_ok");
		player.tap("shop_back");
		assertEquals(10, player.top().id);
	}

	@Test
	public void googleHidesItemsOneAndFiveAndMobileBaseOnlyFive() {
		try {
			GameConfig.platform = "google";
			Player player = openShop();
			assertFalse(player.node("shop_item1").isVisible() || player.node("shop_buy1").isVisible());
			assertFalse(player.node("shop_item5").isVisible() || player.node("shop_buy5").isVisible());
			assertTrue(player.node("shop_item2").isVisible());
			assertEquals(1, frame(player, "shop_text"));
			// The shop is closed and opened again, so its visibility is worked out once more under
			// the new platform.
			ScreenManager.closeScreen("shop");
			GameConfig.platform = "mobileBase";
			ScreenManager.openScreen(null, "shop");
			// On mobileBase, item 1 is shown, item 5 stays hidden, and the text switches to frame
			// 0.
			assertTrue(player.node("shop_item1").isVisible() && player.node("shop_buy1").isVisible());
			assertFalse(player.node("shop_item5").isVisible() || player.node("shop_buy5").isVisible());
			assertEquals(0, frame(player, "shop_text"));
		} finally {
			GameConfig.platform = "google";
		}
	}

	@Test
	public void activateAndVipPurchasesAreAnsweredUnpaid() {
		try {
			GameConfig.platform = "mobileBase";
			Player player = Player.newGame();
			player.toTitle();
			ScreenManager.openScreen(null, "active");
			// Activation on mobileBase shows an Android alert and leaves the player inactive and
			// on the title.
			player.tap("active_buy");
			AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(failed.isShowing());
			assertFalse(GameData.playerData.isActive());
			assertEquals(10, player.top().id);
			failed.dismiss();
			// Clearing the latest dialog lets the next assertion show that VIP shows nothing while
			// the player is not activated.
			ShadowAlertDialog.reset();
			ScreenManager.openScreen(null, "vip");
			player.tap("vip_buy");
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
			assertEquals(10, player.top().id);
			// Once activated, VIP shows an alert but still grants nothing.
			GameData.playerData.activate();
			ScreenManager.openScreen(null, "vip");
			player.tap("vip_buy");
			assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
			assertFalse(GameData.playerData.isVIP());
			assertEquals(10, player.top().id);
		} finally {
			GameConfig.platform = "google";
		}
	}
}
