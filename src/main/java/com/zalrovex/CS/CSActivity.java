/*
 * Main activity: it starts the game with its config, screen controller and sound loader, then
 * handles purchases. applyCheat either pays from in-game gold on the google platform or posts a
 * BillingTask to the UI thread. The billing SDK then reports back through onSuccess, onFailure,
 * onCancel, onResult or onTimesOut. Each grant changes GameData first and then refreshes the
 * matching ScreenController views.
 */
package com.zalrovex.CS;

import android.app.AlertDialog;
import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.zalrovex.CS.core.GameData;
import com.zalrovex.CS.object.Attacker;
import com.zalrovex.CS.screens.ScreenController;
import com.garrilio.lib.HlgeActivity;
import com.garrilio.lib.screen.ScreenManager;

public class CSActivity extends HlgeActivity {

	public static AlertDialog.Builder dialogBuilder;

	@Override
	public final void onReady() {
		super.onReady();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		SoundPreloader preloader = new SoundPreloader();
		// The array is empty, so the check below always yields false.
		boolean[] options = new boolean[0];
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.a = options.length > 0 && options[0];
		this.startGame(GameConfig.class, ScreenController.class, preloader, config);
		// 0 is the Android landscape orientation, which fits the 854 by 480 screen size in
		// GameConfig.
		this.setRequestedOrientation(0);
	}

	public static void applyCheat(int cheatId) {
		// Google builds pay with in-game gold, other builds go through the billing SDK
		if (GameConfig.platform.equals("google")) {
			// Items are granted only when spendGold returns true; ids 1 to 3 grant items, and any
			// other id grants nothing.
			if (GameData.spendGold(10000)) {
				switch (cheatId) {
				case 1:
					GameData.grantUnlimitedAmmo();
					ScreenController.refreshAmmoExceptRpg();
					ScreenController.updateShopBuy2();
					GameData.showDialogMessage("Infinite Ammo");
					break;
				case 2:
					GameData.addTenGrenades();
					ScreenController.refreshGrenadeCount();
					GameData.showDialogMessage("You get 10*Grenade");
					break;
				case 3:
					GameData.addThirtyRpgAmmo();
					ScreenController.refreshRpgAmmo();
					GameData.showDialogMessage("You get 30*RPG Bullets.");
					break;
				default:
					break;
				}
			}
		} else if (GameData.playerData.isActive() || cheatId == 6) {
			// Posted to the UI thread so the billing call runs there, whatever thread called
			// applyCheat.
			instance.runOnUiThread(new BillingTask(cheatId));
		}
	}

	@Override
	public void onSuccess(int productId, Object... extras) {
		// Each product id from 0 to 6 grants its reward and refreshes the views that show it; any
		// other id does nothing.
		switch (productId) {
		case 0:
			GameData.grantVipPack();
			ScreenController.refreshMoney();
			ScreenController.updateShopBuy1();
			GameData.showDialogMessage("\u83b7\u5f97\u63a0\u593a\u5361,\u624b\u96f7*10,\u91d1\u5e01*20000,RPG\u5f39\u836f*30");
			break;
		case 1:
			GameData.grantUnlimitedAmmo();
			ScreenController.refreshAmmoExceptRpg();
			ScreenController.updateShopBuy2();
			GameData.showDialogMessage("\u83b7\u5f97\u65e0\u9650\u5b50\u5f39");
			break;
		case 2:
			GameData.addTenGrenades();
			ScreenController.refreshGrenadeCount();
			GameData.showDialogMessage("\u83b7\u5f9710\u679a\u624b\u96f7");
			break;
		case 3:
			GameData.addThirtyRpgAmmo();
			ScreenController.refreshRpgAmmo();
			GameData.showDialogMessage("\u83b7\u5f9730\u679aRPG\u5f39\u836f");
			break;
		case 4:
			GameData.addGold(10000);
			ScreenController.refreshMoney();
			GameData.showDialogMessage("\u83b7\u5f9710000\u91d1\u5e01");
			break;
		case 5:
			GameData.maxArmoredCarUpgrades();
			ScreenController.refreshStageShop();
			break;
		case 6:
			// Progress is reset first, then the starter items are granted on top of it.
			GameData.resetProgress();
			GameData.grantStarterItems();
			GameData.showDialogMessage("\u83b7\u5f97\u9ec4\u91d1MP5\u3001\u624b\u96f75\u3001\u89e3\u9501RPG\u706b\u7bad\u7b52");
			if (ScreenController.gameView != null) {
				ScreenController.gameView.updateHand();
				ScreenController.gameView.updateGrenadeCount();
			}
		}
	}

	public final void showFailDialog() {
		// The dialog is not cancelable, so back cannot close it; the confirm listener is empty, so
		// pressing the button only closes the dialog.
		dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setTitle("\u5931\u8d25\u63d0\u793a!")
				.setMessage("\u4f60\u672c\u6b21\u64cd\u4f5c\u5931\u8d25\u4e86\uff01")
				.setPositiveButton("\u786e\u5b9a", new DialogConfirmListener(this))
				.setCancelable(false).setOnKeyListener(new BackKeyFilter(this)).show();
	}

	@Override
	public void onFailure(int productId, Object... extras) {
		// Android dialogs must be built on the UI thread, so the dialog is posted there.
		this.runOnUiThread(new ShowFailDialogTask(this));
	}

	@Override
	public void onCancel(int productId, Object... extras) {
		// Only a cancelled product 6 with the flag set leaves the stage; the flag is cleared
		// first, so each setting acts once.
		if (productId == 6 && Attacker.triggerFlag) {
			Attacker.triggerFlag = false;
			ScreenController.gameView.stop();
			ScreenManager.switchScreen("StageView", "stageselect", false, new Object[0]);
		}
	}

	@Override
	public void onResult(int amount) {
		// Zero or negative amounts add no gold.
		if (amount > 0) {
			GameData.addGold(amount);
		}
	}

	@Override
	public void onTimesOut(int productId, Object... extras) {
	}
}
