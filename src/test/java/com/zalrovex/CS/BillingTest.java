/*
 * Robolectric tests for the activity's billing callbacks onSuccess, onFailure, onCancel and
 * onResult. They drive the game through Player and Stage and report outcomes by product number.
 * They then check the stored player record and the on-screen labels. The cases are purchases in
 * the stage shop, purchases during a stage, a failure reported from another thread, cancels during
 * a stage, and gold from onResult.
 */
package com.zalrovex.CS;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.garrilio.lib.data.Storage;
import com.garrilio.lib.graphics.Animation;
import com.garrilio.lib.ui.Node;
import com.garrilio.lib.ui.ScrollList;
import com.garrilio.lib.ui.TextLabel;
import com.zalrovex.CS.core.GameData;
import com.zalrovex.CS.object.Attacker;
import com.zalrovex.CS.object.PlayerData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {

	@After
	public void end() {
		Stage.end();
	}

	private static String text(Player player, String name) {
		return ((TextLabel) player.node(name).component).getText();
	}

	private static void tapTile(Player player, int i) {
		Node list = player.top().children.get(player.top().children.size - 1);
		Node tile = ((ScrollList) list).items.get(i);
		player.tap(tile.getDrawX() + tile.width / 2, tile.getDrawY() + tile.height / 2);
	}

	/** The billing SDK reports the product paid; the message dialog it opens is closed. */
	private static void paid(Player player, int product) {
		player.activity.onSuccess(product);
		assertEquals(4, player.top().id);
		player.tap("dialog_ok");
	}

	/**
	 * Reads the record back from Storage rather than GameData.playerData, so a passing assertion
	 * also shows the change was saved.
	 */
	private static PlayerData saved() {
		return (PlayerData) Storage.get("123");
	}

	@Test
	public void productsPaidInTheStageShopAreGrantedSavedAndShown() {
		Player player = Player.newGame();
		GameData.playerData.setGuideStep((short) 3);
		GameData.playerData.setMoney(10000);
		player.toTitle();
		player.tap("main_startgame");
		player.tap(187, 295);
		tapTile(player, 0);
		player.tap("weapon_buygun");
		tapTile(player, 8);
		player.tap("weapon_buygun");
		// Money starts at 10000 and ends at 6100, so the two guns bought cost 3900 together.
		assertEquals(6100, GameData.playerData.getMoney());

		// Product 3 brings gun 8 to 40 bullets. Product 0 then adds 20000 money (6100 to 26100),
		// sets 10 grenades and adds 30 bullets to gun 8 (40 to 70).
		paid(player, 3);
		assertEquals(40, saved().getOwnGunMap().get(8).getTotalBulletCounts());
		assertEquals("40", text(player, "weapon_restbullet"));
		paid(player, 0);
		assertTrue(saved().isVIP());
		assertEquals(26100, saved().getMoney());
		assertEquals(10, saved().getGrenadeCount());
		assertEquals(70, saved().getOwnGunMap().get(8).getTotalBulletCounts());
		assertEquals("26100", text(player, "stageshop_restmoney"));
		tapTile(player, 0);
		// After product 1, gun 0 stores -1 bullets, and weapon_restbullet shows an Animation
		// instead of text.
		paid(player, 1);
		assertTrue(saved().isUnlimitedBullet());
		assertEquals(-1, saved().getOwnGunMap().get(0).getTotalBulletCounts());
		assertEquals(70, saved().getOwnGunMap().get(8).getTotalBulletCounts());
		assertTrue(player.node("weapon_restbullet").component instanceof Animation);
		paid(player, 2);
		assertEquals(20, saved().getGrenadeCount());
		// Called without paid() so the dialog text can be read before ok is tapped. Money then
		// goes from 26100 + 10000 to 36100.
		player.activity.onSuccess(4);
		assertEquals("\u83b7\u5f9710000\u91d1\u5e01", text(player, "dialog_text"));
		player.tap("dialog_ok");
		assertEquals(36100, saved().getMoney());
		assertEquals("36100", text(player, "stageshop_restmoney"));
		player.tap("stageshop_carview");
		// Product 5 sets both car grades to 3, after which the first armour item hides its price
		// node.
		player.activity.onSuccess(5);
		assertArrayEquals(new int[] { 3, 3 }, saved().getCar().getGrades());
		Node armour = ((ScrollList) player.top().children.get(player.top().children.size - 1)).items.get(0);
		assertFalse(armour.findChild("itembg_gunprice").isVisible());
	}

	@Test
	public void productsPaidDuringAStageShowInTheGame() {
		Player player = Stage.start(Stage.car(), Stage.enemy("e1", 1, 30000, 0));
		int grenades = GameData.playerData.getGrenadeCount();
		// Product 6 sets the active flag, adds 5 grenades, equips gun 8 and sets all three of gun
		// 0's parts to 2. Product 2 then adds 10 more, for grenades + 15 in total.
		paid(player, 6);
		assertTrue(saved().isActive());
		assertEquals(grenades + 5, saved().getGrenadeCount());
		assertTrue(saved().getEquipGunMap().containsKey(8));
		assertArrayEquals(new int[] { 2, 2, 2 }, saved().getOwnGunMap().get(0).getGunParts());
		assertEquals("" + (grenades + 5), text(player, "gameform_grenadecount"));
		paid(player, 2);
		assertEquals("" + (grenades + 15), text(player, "gameform_grenadecount"));
		int money = GameData.playerData.getMoney();
		paid(player, 4);
		assertEquals("" + (money + 10000), text(player, "gameform_money"));
	}

	@Test
	public void anUnpaidPurchaseShowsTheFailDialogOnTheUiThread() throws InterruptedException {
		Player player = Player.newGame();
		player.skipIntro();
		// The failure is reported from another thread and joined. No dialog exists until the main
		// looper runs.
		Thread sdk = new Thread(() -> player.activity.onFailure(6));
		sdk.start();
		sdk.join();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		player.run(10);
		AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(failed.isShowing());
		assertEquals("\u5931\u8d25\u63d0\u793a!", shadowOf(failed).getTitle().toString());
		assertFalse(shadowOf(failed).isCancelable());
		// The dialog cannot be cancelled: search is consumed, and back down and up leave it
		// showing. Only the positive button closes it, once the looper runs again.
		assertTrue(failed.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SEARCH)));
		failed.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		failed.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(failed.isShowing());
		failed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		player.run(10);
		assertFalse(failed.isShowing());
	}

	@Test
	public void cancellingTheActivationTriggeredInAStageLeavesForStageSelect() throws InterruptedException {
		Player player = Stage.start(Stage.car(), Stage.enemy("e1", 1, 30000, 1));
		int life = GameData.playerData.getCar().getLife();
		// Waits until the car has lost life, so the stage is in play before the cancels.
		player.runUntil(() -> GameData.playerData.getCar().getLife() < life);
		Attacker.triggerFlag = false;
		player.activity.onCancel(6);
		Attacker.triggerFlag = true;
		// With the trigger flag set, cancelling product 5 leaves screen 6 on top. Cancelling 6
		// then clears the flag and puts screen 14 on top.
		player.activity.onCancel(5);
		assertEquals(6, player.top().id);
		player.activity.onCancel(6);
		assertFalse(Attacker.triggerFlag);
		assertEquals(14, player.top().id);
		// Two life readings taken 300 ms apart must match, which shows the car takes no more
		// damage after leaving the stage.
		Thread.sleep(300);
		int left = GameData.playerData.getCar().getLife();
		Thread.sleep(300);
		assertEquals(left, GameData.playerData.getCar().getLife());
	}

	@Test
	public void onlyAPositiveResultAddsGold() {
		Player player = Player.newGame();
		player.skipIntro();
		GameData.playerData.setMoney(100);
		// 250 is added to 100 and saved as 350. The results 0 and -50 leave money at 350.
		player.activity.onResult(250);
		assertEquals(350, saved().getMoney());
		player.activity.onResult(0);
		player.activity.onResult(-50);
		assertEquals(350, GameData.playerData.getMoney());
	}
}
