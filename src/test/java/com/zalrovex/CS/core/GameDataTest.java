/*
 * Checks GameData's static rules for gold, guns, part upgrades and scene progress against a fresh
 * PlayerData. Each test first sets up CSActivity and then replaces GameData.playerData, so money,
 * guns and level data start from a new record. The tests call GameData's static methods directly
 * and read the results back through playerData's getters and through Storage's global "sceneName".
 */
package com.zalrovex.CS.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garrilio.lib.data.Storage;
import com.zalrovex.CS.CSActivity;
import com.zalrovex.CS.object.Gun;
import com.zalrovex.CS.object.PlayerData;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameDataTest {

	/**
	 * The new PlayerData is assigned after setup(), so it is the record the test sees, whatever
	 * the activity's launch put into playerData.
	 */
	@Before
	public void start() {
		Robolectric.buildActivity(CSActivity.class).setup();
		GameData.playerData = new PlayerData();
	}

	@Test
	public void spendingGoldIsRefusedWhenShortAndTakenWhenEnough() {
		// With 100 gold, a spend of 101 is refused and leaves money untouched.
		GameData.playerData.setMoney(100);
		assertFalse(GameData.spendGold(101));
		assertEquals(100, GameData.playerData.getMoney());
		// A spend equal to the balance is allowed and brings money to exactly 0.
		assertTrue(GameData.spendGold(100));
		assertEquals(0, GameData.playerData.getMoney());
	}

	@Test
	public void buyingAGunStoresAndEquipsItBesideThePistolAndRpg() {
		GameData.playerData.setMoney(100000);
		// The pistol's key is -1 in both gun maps, as the key sets asserted below show.
		GameData.ensurePistolEquipped();
		assertTrue(GameData.buyGun(8));
		assertTrue(GameData.buyGun(0));
		int money = GameData.playerData.getMoney();
		assertTrue(GameData.buyGun(1));
		// Buying gun 1 charges exactly getGunPartsTotalPrice(1).
		assertEquals(money - GameData.getGunPartsTotalPrice(1), GameData.playerData.getMoney());
		assertEquals(new HashSet<>(Arrays.asList(-1, 0, 1, 8)), GameData.playerData.getOwnGunMap().keySet());
		// Gun 0 is still owned but no longer equipped: buying gun 1 took its place, while gun 8
		// and the pistol stayed.
		assertEquals(new HashSet<>(Arrays.asList(-1, 1, 8)), GameData.playerData.getEquipGunMap().keySet());
		// A total bullet count of -1 marks unlimited ammo, as the "Infinite Ammo" purchase in
		// CombatTest also shows.
		assertEquals(-1, GameData.playerData.getOwnGunMap().get(-1).getTotalBulletCounts());
	}

	@Test
	public void goldPartsNeedAllSilverPartsBeforeAnyGoldIsTaken() {
		GameData.playerData.setMoney(100000);
		GameData.buyGun(0);
		Gun gun = GameData.playerData.getOwnGunMap().get(0);
		// Part 2 can reach grade 1 on its own.
		assertTrue(GameData.upgradeGunPart(0, 2, 100));
		int money = GameData.playerData.getMoney();
		// Grade 2 of part 2 is refused while parts 0 and 1 are still at grade 0, and the refusal
		// costs nothing.
		assertFalse(GameData.upgradeGunPart(0, 2, 100));
		assertEquals(money, GameData.playerData.getMoney());
		assertEquals(1, gun.getGunParts()[2]);
		assertTrue(GameData.upgradeGunPart(0, 0, 100));
		assertTrue(GameData.upgradeGunPart(0, 1, 100));
		assertTrue(GameData.upgradeGunPart(0, 2, 100));
		assertEquals(2, gun.getGunParts()[2]);
		// A part's grade selects its config row, so damage is read from gun 0, part 2, grade 2.
		assertEquals(GameData.getConfigValue(0, 2, 2, "value1"), gun.getDamage());
	}

	@Test
	public void scenesAdvanceAndUnlockByTheSceneName() {
		Storage.setGlobal("sceneName", "S309");
		// The stage number in the scene name goes up by one: S309 becomes S310.
		GameData.advanceScene();
		assertEquals("S310", Storage.getGlobal("sceneName"));
		// Unlocking S310 sets entry 0 of city 3's level list to 0 and raises the top city to 3.
		GameData.advanceSceneUnlock();
		assertEquals(0, (int) GameData.playerData.getLevelData().get(3).get(0));
		assertEquals(3, GameData.playerData.getMaxCity());
		// After stage 10 the name moves to the next city's first stage: S310 becomes S401.
		GameData.advanceScene();
		assertEquals("S401", Storage.getGlobal("sceneName"));
		GameData.advanceSceneUnlock();
		assertEquals(0, (int) GameData.playerData.getLevelData().get(3).get(1));
		Storage.setGlobal("sceneName", "S510");
		// S510 does not advance, so it is the last scene.
		GameData.advanceScene();
		assertEquals("S510", Storage.getGlobal("sceneName"));
	}
}
