/*
 * Opens the stage shop (top id 15) for a new game with a chosen tutorial step and gold, then taps
 * its tiles and buttons and checks both GameData and the shown labels and frames. Gold is traced
 * through each test: from 5000, gun 0 costs 300, ammo 100, a level 1 part 200 and a level 2 part
 * 400. tile() expects the shown ScrollList to be the top screen's last child, and price() gives
 * null when the price label is hidden, which marks owned or maxed items.
 */
package com.zalrovex.CS.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garrilio.lib.graphics.Animation;
import com.garrilio.lib.screen.ScreenManager;
import com.garrilio.lib.ui.Node;
import com.garrilio.lib.ui.ScrollList;
import com.garrilio.lib.ui.TextLabel;
import com.zalrovex.CS.GameConfig;
import com.zalrovex.CS.Player;
import com.zalrovex.CS.core.GameData;
import com.zalrovex.CS.object.ArmoredCar;
import com.zalrovex.CS.object.Gun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StageShopTest {

	/** A new player with the given tutorial step and gold opens the first level of city 1. */
	private static Player openShop(int guideStep, int money) {
		Player player = Player.newGame();
		GameConfig.platform = "google";
		GameConfig.buyBulletEnabled = true;
		GameData.playerData.setGuideStep((short) guideStep);
		GameData.playerData.setMoney(money);
		player.toTitle();
		player.tap("main_startgame");
		// A fixed point on the stage-select screen; the id check after it fails if the tap did not
		// reach the shop.
		player.tap(187, 295);
		assertEquals(15, player.top().id);
		return player;
	}

	/** The i-th tile of the list the shop shows (guns, gun parts or car parts). */
	private static Node tile(Player player, int i) {
		Node list = player.top().children.get(player.top().children.size - 1);
		return ((ScrollList) list).items.get(i);
	}

	private static void tapTile(Player player, int i) {
		Node tile = tile(player, i);
		player.tap(tile.getDrawX() + tile.width / 2, tile.getDrawY() + tile.height / 2);
	}

	private static int frame(Node node) {
		return ((Animation) node.component).getFrameIndex();
	}

	private static String text(Node node) {
		return ((TextLabel) node.component).getText();
	}

	private static String price(Player player, int i) {
		Node price = tile(player, i).findChild("itembg_gunprice");
		return price.isVisible() ? text(price) : null;
	}

	@Test
	public void weaponsAreBoughtEquippedArmedAndUpgraded() {
		Player player = openShop(3, 5000);
		assertEquals("300", price(player, 0));
		tapTile(player, 0);
		player.tap("weapon_buygun");
		assertTrue(GameData.hasGun(0) && GameData.isGunEquipped(0));
		assertEquals(4700, GameData.playerData.getMoney());
		assertEquals("4700", text(player.node("stageshop_restmoney")));
		// The tile frame follows ownership: 2 while gun 0 is owned and equipped, 1 once it is
		// unequipped below.
		assertEquals(2, frame(tile(player, 0)));
		assertEquals(null, price(player, 0));
		player.tap("weapon_equip");
		assertFalse(GameData.isGunEquipped(0));
		assertEquals(0, frame(player.node("weapon_equip")));
		assertEquals(1, frame(tile(player, 0)));
		player.tap("weapon_equip");
		assertTrue(GameData.isGunEquipped(0));
		assertEquals(1, frame(player.node("weapon_equip")));

		player.tap("stageshop_buybullet");
		// One ammo purchase costs 100 gold and leaves gun 0 with 400 bullets in all.
		assertEquals(400, GameData.playerData.getOwnGunMap().get(0).getTotalBulletCounts());
		assertEquals("400", text(player.node("weapon_restbullet")));
		assertEquals(4600, GameData.playerData.getMoney());

		player.tap("part_upgrade");
		// The upgrade view lists three parts; the gun view, restored at the end, lists nine guns.
		assertEquals(3, ((ScrollList) tile(player, 0).parent).items.size);
		assertEquals("200", price(player, 2));
		tapTile(player, 2);
		// Selecting a part previews the damage it would give, 17, before anything is paid; after
		// buying, the current damage label shows the same 17.
		assertEquals("17", text(player.node("weapon_damagevalue1")));
		assertTrue(player.node("weapon_newdamagebar").isVisible());
		player.tap("weapon_buygunupdate");
		Gun mp5 = GameData.playerData.getOwnGunMap().get(0);
		assertEquals(1, mp5.getGunParts()[2]);
		assertEquals(17, mp5.getDamage());
		assertEquals("17", text(player.node("weapon_damagevalue")));
		assertEquals(4400, GameData.playerData.getMoney());
		assertEquals("400", price(player, 2));
		player.tap("part_gunshop");
		assertEquals(9, ((ScrollList) tile(player, 0).parent).items.size);
	}

	@Test
	public void firstTimeTipsLeadFromBuyingAGunToAmmoToStart() {
		// Guide step 0 with 500 gold puts the shop into its first-time tips, with start disabled.
		Player player = openShop(0, 500);
		assertTrue(player.node("stageshop_buytip").isVisible());
		assertTrue(player.node("weapon_buygun").isVisible());
		assertFalse(player.node("stageshop_startgame").isEnabled());
		// Tile 1 is selected, yet the purchase gives gun 0 and not gun 1, and moves the guide step
		// from 0 to 1.
		tapTile(player, 1);
		player.tap("weapon_buygun");
		assertTrue(GameData.hasGun(0));
		assertFalse(GameData.hasGun(1));
		assertEquals(1, GameData.playerData.getGuideStep());
		assertFalse(player.node("stageshop_buytip").isVisible());
		assertTrue(player.node("stageshop_buybullettip").isVisible());
		// Buying ammo records the ammo tip as seen and is the step that enables the start button.
		player.tap("stageshop_buybullet");
		assertTrue(GameData.playerData.isBuyBulletTip());
		assertFalse(player.node("stageshop_buybullettip").isVisible());
		assertTrue(player.node("stageshop_starttip").isVisible());
		assertTrue(player.node("stageshop_startgame").isEnabled());
	}

	@Test
	public void goldPartsNeedAllSilverPartsAndTheTopLevelIsMaxed() {
		Player player = openShop(3, 5000);
		tapTile(player, 0);
		player.tap("weapon_buygun");
		Gun mp5 = GameData.playerData.getOwnGunMap().get(0);
		// Part 2 is set to level 1 directly, so its next purchase is level 2 at 400.
		mp5.setGunPart(2, 1);
		player.tap("part_upgrade");
		assertEquals("400", price(player, 2));
		tapTile(player, 2);
		player.tap("weapon_buygunupdate");
		// Without parts 0 and 1 at level 1 the purchase opens a dialog, id 4, whose text names
		// silver, and neither the part nor the gold (5000 - 300 = 4700) changes.
		assertEquals(4, player.top().id);
		assertTrue(text(player.node("dialog_text")).contains("silver"));
		assertEquals(1, mp5.getGunParts()[2]);
		assertEquals(4700, GameData.playerData.getMoney());
		ScreenManager.closeScreen("dialog");
		mp5.setGunPart(0, 1);
		mp5.setGunPart(1, 1);
		// With both other parts at level 1 the same purchase succeeds: 4700 - 400 = 4300, and part
		// 2 reaches level 2.
		player.tap("weapon_buygunupdate");
		assertEquals(2, mp5.getGunParts()[2]);
		assertEquals(4300, GameData.playerData.getMoney());
		assertEquals(3, frame(tile(player, 2)));
		assertEquals(null, price(player, 2));
		tapTile(player, 2);
		// At level 2 the part is maxed: tile frame 3, no price and no buy button.
		assertFalse(player.node("weapon_buygunupdate").isVisible());
	}

	@Test
	public void carPartsAreUpgradedAndTheCarRepaired() {
		Player player = openShop(3, 5000);
		player.tap("stageshop_carview");
		assertTrue(player.node("stageshop_car").isVisible());
		assertFalse(player.node("stageshop_part").isVisible());
		// Both car parts start at grade 0 and cost 500 each.
		assertEquals("500", price(player, 0));
		assertEquals("500", price(player, 1));
		tapTile(player, 0);
		assertEquals("1250", text(player.node("car_newarmoredvalue")));
		player.tap("car_buyupgrade");
		assertEquals(1, GameData.playerData.getCar().getGrades()[0]);
		assertEquals(4500, GameData.playerData.getMoney());
		// Grade 1 raises total life to the previewed 1250 and the next grade costs 1500; repair
		// then fills life to 1250 for 300 gold, 4500 - 300 = 4200.
		assertEquals("1500", price(player, 0));
		assertEquals(2, frame(tile(player, 0).findChild("itembg_item")));
		assertEquals("1250", text(player.node("car_totallife")));
		player.tap("car_repair");
		assertEquals(1250, GameData.playerData.getCar().getLife());
		assertEquals(4200, GameData.playerData.getMoney());
		assertFalse(player.node("car_repair").isVisible());
		// On "google" applyCheat has no case 5: the 10000 gold is taken and nothing is upgraded.
		GameData.playerData.setMoney(10000);
		player.tap("car_buyfullupgrade");
		assertEquals(0, GameData.playerData.getMoney());
		assertEquals(1, GameData.playerData.getCar().getGrades()[0]);
		assertEquals(0, GameData.playerData.getCar().getGrades()[1]);
		player.tap("stageshop_weaponview");
		assertTrue(player.node("stageshop_part").isVisible());
		assertFalse(player.node("stageshop_car").isVisible());
		assertEquals(9, ((ScrollList) tile(player, 0).parent).items.size);
		// The selected slot, 0, is a gun the player does not own: no ammo is offered for it.
		assertFalse(player.node("stageshop_buybullet").isVisible());
	}

	@Test
	public void carCostFollowsTheGradeAndTheTopGradeIsMaxed() {
		Player player = openShop(3, 5000);
		ArmoredCar car = GameData.playerData.getCar();
		// Grades are set directly: part 0 to 2, whose next cost is UPGRADE_COST[2], and part 1 to
		// 3, the top grade.
		car.setGrade(0, 2);
		car.setGrade(1, 3);
		player.tap("stageshop_carview");
		assertEquals("" + ArmoredCar.UPGRADE_COST[2], price(player, 0));
		// The item frame is twice the grade in these tests: 4 at grade 2, as it was 2 at grade 1
		// in the test above.
		assertEquals(4, frame(tile(player, 0).findChild("itembg_item")));
		assertEquals(null, price(player, 1));
		assertEquals(3, frame(tile(player, 1)));
		assertEquals(5, frame(player.node("car_weapon")));
		tapTile(player, 1);
		assertFalse(player.node("car_buyupgrade").isVisible());
		tapTile(player, 0);
		player.tap("car_buyupgrade");
		assertEquals(3, car.getGrades()[0]);
		// 5000 - 2000 = 3000 was paid for grade 3, the cost that UPGRADE_COST[2] gave the price
		// label.
		assertEquals(2000, GameData.playerData.getMoney());
		assertEquals(null, price(player, 0));
		assertEquals(3, frame(tile(player, 0)));
		// With both parts at grade 3 nothing is left to upgrade, so the full-upgrade button is
		// hidden.
		assertFalse(player.node("car_buyfullupgrade").isVisible());
	}
}
