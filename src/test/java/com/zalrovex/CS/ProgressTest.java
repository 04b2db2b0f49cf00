package com.zalrovex.CS;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.garrilio.lib.HlgeActivity;
import com.garrilio.lib.data.Storage;
import com.garrilio.lib.ui.Node;
import com.garrilio.lib.ui.ScrollList;
import com.zalrovex.CS.core.GameData;
import com.zalrovex.CS.object.PlayerData;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ProgressTest {

	private static void tapTile(Player player, int i) {
		Node tile = ((ScrollList) player.top().children.get(player.top().children.size - 1)).items.get(i);
		player.tap(tile.getDrawX() + tile.width / 2, tile.getDrawY() + tile.height / 2);
	}

	/**
	 * What the player bought and reached on a first launch is read back on the next one. The game
	 * reads the record into GameData only once per JVM (its static initializer), so the second
	 * launch is checked on the record as that initializer reads it: Storage.get("123").
	 */
	@Test
	public void progressMadeOnOneLaunchIsReadBackOnTheNext() {
		Player first = Player.newGame();
		GameData.playerData.setMoney(5000);
		GameData.playerData.setGuideStep((short) 3);
		first.toTitle();
		first.tap("main_startgame");
		first.tap(187, 295);
		tapTile(first, 0);
		first.tap("weapon_buygun");
		first.tap("stageshop_carview");
		tapTile(first, 0);
		first.tap("car_buyupgrade");
		Storage.setGlobal("sceneName", "S510");
		GameData.showPassTip();
		// The player leaves: the first activity is paused, stopped and destroyed.
		ActivityController<?> launch = first.controller;
		launch.pause().stop().destroy();

		Player second = new Player();
		second.skipIntro();
		assertNotSame(first.activity, HlgeActivity.instance);
		PlayerData record = (PlayerData) Storage.get("123");
		assertNotSame(GameData.playerData, record);
		assertEquals(4200, record.getMoney());
		assertEquals(new HashSet<>(Arrays.asList(-1, 0)), record.getOwnGunMap().keySet());
		assertTrue(record.getEquipGunMap().containsKey(0));
		assertArrayEquals(new int[] { 1, 0 }, record.getCar().getGrades());
		assertEquals(3, record.getGuideStep());
		assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_MONTH), record.getLoginDate());
		assertTrue(Storage.getBoolean("passtip"));
		assertFalse(HlgeActivity.instance.getSharedPreferences(GameConfig.CONF_DATA_FILE, 0).contains("sceneName"));
	}
}
