/*
 * Plays one-enemy stages built by Stage, advancing the game with runUntil and firing by holding a
 * touch on a fixed point, then checks the result screen (top id 8), the gold paid and the stored
 * level data. JUnit runs the @After method even when a test fails, so Stage.end is called after
 * every test. shootToResult is the whole fight; the first test repeats its steps inline so it can
 * check the gold between the kill and the result.
 */
package com.zalrovex.CS.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.garrilio.lib.data.Storage;
import com.garrilio.lib.graphics.Animation;
import com.garrilio.lib.ui.TextLabel;
import com.zalrovex.CS.LevelFile;
import com.zalrovex.CS.Player;
import com.zalrovex.CS.Stage;
import com.zalrovex.CS.core.GameData;
import com.zalrovex.CS.screens.ScreenController;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StageTest {

	@After
	public void end() {
		Stage.end();
	}

	/** Waits for the enemy to stop at the crosshair, fires until it dies, and waits for the result. */
	private static void shootToResult(Player player) {
		// Firing starts only once the single enemy has reached x 400 or more, and the touch is
		// held down until the kill count reaches 1.
		player.runUntil(() -> ScreenController.gameView.currentWave.size() == 1 && ScreenController.gameView.currentWave.get(0).x >= 400);
		player.touch(MotionEvent.ACTION_DOWN, 780, 420);
		player.runUntil(() -> GameScene.getKillCount() == 1);
		player.touch(MotionEvent.ACTION_UP, 780, 420);
		player.runUntil(() -> player.top().id == 8);
	}

	private static String text(Player player, String name) {
		return ((TextLabel) player.node(name).component).getText();
	}

	/** Full car life and every shot a hit: three stars, shown one by one, their gold flying to the money; next stage. */
	@Test
	public void shootingTheLastEnemyWinsTheStage() {
		Player player = Stage.start(Stage.car(), Stage.enemy("e1", 1, 10, 0));
		int gold = GameData.playerData.getMoney();
		player.runUntil(() -> ScreenController.gameView.currentWave.size() == 1 && ScreenController.gameView.currentWave.get(0).x >= 400);
		player.touch(MotionEvent.ACTION_DOWN, 780, 420);
		player.runUntil(() -> GameScene.getKillCount() == 1);
		player.touch(MotionEvent.ACTION_UP, 780, 420);
		// The kill alone pays 20 gold, before any reward from the result.
		assertEquals(gold + 20, GameData.playerData.getMoney());
		player.runUntil(() -> player.top().id == 8);
		assertTrue(ScreenController.gameView.won);
		gold = GameData.playerData.getMoney();
		assertEquals(3, ScreenController.gameView.stars);
		assertEquals("1", text(player, "judge_killcount"));
		assertEquals("100", text(player, "judge_hitpercent"));
		assertEquals("200", text(player, "money3"));
		assertTrue(player.node("judge_star").isVisible());
		assertFalse(player.node("judge_star2").isVisible());
		assertFalse(player.node("judge_nextstage").isVisible());
		player.runUntil(() -> player.node("judge_star2").isVisible());
		player.runUntil(() -> player.node("judge_star3").isVisible());
		player.runUntil(() -> player.node("judge_nextstage").isVisible());
		// The three star rewards, 50, 100 and 200, are paid as each star appears, 350 in all, and
		// the money label shows the new total.
		assertEquals(gold + 50 + 100 + 200, GameData.playerData.getMoney());
		assertEquals("" + (gold + 350), text(player, "judge_money"));
		assertEquals(96, (int) player.node("judge_rewardmoney3").x);
		assertFalse(player.node("judge_rewardmoney3").isVisible());
		// City 0 stores 3 for level 0, the stars won, and 0 for level 1; the lost stage in the
		// last test leaves -1 there instead.
		assertEquals(3, (int) GameData.playerData.getLevelData().get(0).get(0));
		assertEquals(0, (int) GameData.playerData.getLevelData().get(0).get(1));

		player.tap("judge_nextstage");
		// Next stage selects scene S102 and goes to the shop, id 15.
		assertEquals("S102", Storage.getGlobal("sceneName"));
		assertEquals(15, player.top().id);
	}

	/** A VIP wins with the car below half life: two stars at three times the gold; repair; car. */
	@Test
	public void vipWinWithDamagedCarThenRepairAndCar() {
		// One hit of 600 as it arrives, the next 30 s later.
		LevelFile enemy = Stage.object("e1", 0, 0, Stage.params(2, 1, 430, 2, 240, 3, 10, 13, 10, 4, 600, 5, 30000, 14, 30000, 6, 1, 8, 20, 15, 600));
		Player player = Stage.start(Stage.car(), enemy);
		// VIP is granted after the stage has started and still triples the rewards on the result
		// screen.
		GameData.playerData.grantVIP();
		shootToResult(player);
		int gold = GameData.playerData.getMoney();
		assertEquals(2, ScreenController.gameView.stars);
		// The single hit of 600 leaves 400 of 1000 life, and two stars are given.
		assertEquals("400", text(player, "judge_carlife"));
		assertEquals("1000", text(player, "judge_cartotallife"));
		assertEquals("600", text(player, "money3"));
		assertTrue(player.node("judge_VIP").isVisible());
		player.runUntil(() -> player.node("judge_carview").isVisible());
		assertFalse(player.node("judge_star3").isVisible());
		// Gold for the two stars is three times 50 and 100, 150 + 300 = 450; money3 shows 600,
		// three times 200.
		assertEquals(gold + 150 + 300, GameData.playerData.getMoney());

		player.tap("judge_repair");
		// Repair takes 300 of that gold back and adds 500 life, from 400 to 900.
		assertEquals(gold + 150, GameData.playerData.getMoney());
		assertEquals("900", text(player, "judge_carlife"));
		assertEquals("" + (gold + 150), text(player, "judge_money"));

		player.tap("judge_carview");
		assertEquals(15, player.top().id);
	}

	/** An enemy that destroys the car loses the stage; restart plays it again with the car repaired. */
	@Test
	public void destroyedCarLosesThenRestart() {
		Player player = Stage.start(Stage.car(), Stage.enemy("e1", 1, 10, 1000));
		GameScene lost = ScreenController.gameView;
		// Waits for the car to be destroyed first, then for the result screen.
		player.runUntil(() -> GameData.playerData.getCar().getLife() <= 0);
		player.runUntil(() -> player.top().id == 8);
		assertFalse(lost.won);
		assertEquals(0, lost.stars);
		assertEquals("0", text(player, "judge_carlife"));
		// A lost stage shows next stage with action 4 and disables it.
		assertEquals(4, ((Animation) player.node("judge_nextstage").component).action);
		assertFalse(player.node("judge_nextstage").isEnabled());
		assertEquals(-1, (int) GameData.playerData.getLevelData().get(0).get(1));

		player.tap("judge_restart");
		player.runUntil(() -> player.top().id == 6);
		// Restart builds a new scene object, replays S101, and the car starts again with 400 life.
		assertNotSame(lost, ScreenController.gameView);
		assertEquals(400, GameData.playerData.getCar().getLife());
		assertEquals("S101", Storage.getGlobal("sceneName"));
	}
}
