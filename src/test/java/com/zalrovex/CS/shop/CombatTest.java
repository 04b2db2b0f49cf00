/*
 * Plays stage S101, built by Stage with a car and test enemies, on an 854x480 landscape screen,
 * sending touches through Player and reading the running GameScene from ScreenController.gameView.
 * A drag on the left half moves the crosshair, and holding a press at (780, 420) fires. The stage
 * runs on its own threads in real time, so tests wait with Player.runUntil or with await, which
 * keeps trying for up to 20 s. end() stops those threads after every test.
 */
package com.zalrovex.CS.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.garrilio.lib.audio.SoundPlayer;
import com.garrilio.lib.graphics.Animation;
import com.garrilio.lib.scene.SceneObject;
import com.garrilio.lib.ui.Node;
import com.garrilio.lib.ui.TextLabel;
import com.zalrovex.CS.LevelFile;
import com.zalrovex.CS.Player;
import com.zalrovex.CS.Stage;
import com.zalrovex.CS.core.GameData;
import com.zalrovex.CS.object.ArmoredCar;
import com.zalrovex.CS.object.Gun;
import com.zalrovex.CS.screens.ScreenController;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The player's actions in a stage (aim, fire, reload, grenade, pickups, weapon switch, tutorial) and the pause screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class CombatTest {

	@After
	public void end() {
		// Stage.end only stops a game view that exists, so a test that never reached the stage
		// passes through it.
		Stage.end();
	}

	/** Starts S101 like Stage.start, at the given guide step, the player first owning an MP5 with 40 rounds when asked. */
	private static Player start(int guideStep, boolean mp5, LevelFile... objects) {
		// Runs on the title after Stage.start has set tutorial step 11, so the guide step set here
		// is the one that wins.
		return Stage.start(() -> {
			if (mp5) {
				// 300 gold is exactly enough for gun 0, and the purchase must succeed. Its 40
				// rounds are a 30-round magazine plus a reserve of 10, as the reload test reads.
				GameData.playerData.setMoney(300);
				assertTrue(GameData.buyGun(0));
				GameData.playerData.getOwnGunMap().get(0).setTotalBulletCounts(40);
			}
			GameData.setTutorialStep((short) guideStep);
		}, objects);
	}

	/**
	 * The crosshair moves by each move's delta from the previous point. At least one move pair is
	 * needed, since the release reads the last pair.
	 */
	private static void drag(Player player, float x, float y, float... moves) {
		player.touch(MotionEvent.ACTION_DOWN, x, y);
		player.touch(MotionEvent.ACTION_MOVE, x, y);
		for (int i = 0; i < moves.length; i += 2) {
			player.touch(MotionEvent.ACTION_MOVE, moves[i], moves[i + 1]);
		}
		player.touch(MotionEvent.ACTION_UP, moves[moves.length - 2], moves[moves.length - 1]);
	}

	/** Like Player.runUntil, for waits of up to 20 s of real time (a wave's 3 s pause, the 10 s extra-enemy roll). */
	private static void await(Player player, BooleanSupplier condition) {
		// The deadline is wall-clock time, not game time, because spawn rolls and wave pauses run
		// on the stage's own timers.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			player.run(50);
			// The short real sleep lets the stage threads advance between frames.
			sleep(20);
		}
		// The condition is checked once more after the loop, so a timeout fails with this message.
		assertTrue("the game did not get there", condition.getAsBoolean());
	}

	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	/** The first enemy of the wave, once the stage's loop has taken up wave 1. */
	private static SceneObject firstEnemy(Player player) {
		// Wave 1 is only filled once the stage loop takes it up, so the list is empty right after
		// the start.
		player.runUntil(() -> !ScreenController.gameView.currentWave.isEmpty());
		return ScreenController.gameView.currentWave.get(0);
	}

	private static String text(Player player, String name) {
		return ((TextLabel) player.node(name).component).getText();
	}

	@Test
	public void aimedShotsCountHitsAndMissesAndTheThirdHitKills() {
		Player player = Stage.start(Stage.car(), Stage.enemy("e1", 1, 25, 0));
		GameScene scene = ScreenController.gameView;
		SceneObject enemy = firstEnemy(player);
		// The enemy stops near x 400, under the crosshair's start.
		player.runUntil(() -> enemy.x >= 400);
		// A drag on the left half moves the crosshair by its delta, off the enemy: a miss.
		drag(player, 100, 400, 150, 300);
		// The drag's delta of (+50, -100) puts the crosshair at (437, 100), off the enemy.
		assertEquals(437, scene.crosshair.x, 0);
		assertEquals(100, scene.crosshair.y, 0);
		player.touch(MotionEvent.ACTION_DOWN, 780, 420);
		// Releasing once the magazine reads 11 fires a single shot, which misses: the enemy keeps
		// 25 hp.
		player.runUntil(() -> scene.gun.getCurrentChargerBulletCount() == 11);
		player.touch(MotionEvent.ACTION_UP, 780, 420);
		assertEquals(25, enemy.params[3]);
		// The reverse delta of (-50, +100) puts the crosshair back on the enemy.
		drag(player, 100, 400, 50, 500);
		player.touch(MotionEvent.ACTION_DOWN, 780, 420);
		player.runUntil(() -> GameScene.getKillCount() == 1);
		player.touch(MotionEvent.ACTION_UP, 780, 420);
		assertEquals(8, scene.gun.getCurrentChargerBulletCount());
		// The magazine goes from 11 to 8, so 3 more shots hit and kill. 3 hits out of 4 shots give
		// accuracy 75.
		assertEquals(75, GameScene.getAccuracy());
	}

	@Test
	public void reloadRefillsFromTheReserveAndAnEmptyReservePromptsThePurchase() {
		// 30000 hp keeps the enemy alive for the whole test.
		Player player = start(11, true, Stage.car(), Stage.enemy("e1", 1, 30000, 0));
		GameScene scene = ScreenController.gameView;
		Gun gun = scene.gun;
		assertEquals(0, scene.gunIndex);
		assertEquals("10", text(player, "gameform_restbullet"));
		player.touch(MotionEvent.ACTION_DOWN, 780, 420);
		player.runUntil(() -> gun.getCurrentChargerBulletCount() <= 25);
		player.touch(MotionEvent.ACTION_UP, 780, 420);
		int fired = 30 - gun.getCurrentChargerBulletCount();
		// The reserve label does not change while firing; it only drops when a reload takes rounds
		// from it.
		assertEquals("10", text(player, "gameform_restbullet"));
		player.tap("gameform_reload");
		// While reloading, the bar shows and the crosshair is hidden.
		assertTrue(scene.reloadBar.isVisible());
		assertFalse(scene.crosshair.isVisible());
		player.runUntil(() -> !scene.reloadBar.isVisible());
		assertTrue(scene.crosshair.isVisible() && scene.aimEnabled);
		assertEquals(30, gun.getCurrentChargerBulletCount());
		assertEquals("" + (10 - fired), text(player, "gameform_restbullet"));
		// Emptying the magazine with the trigger held reloads what the reserve still has.
		player.touch(MotionEvent.ACTION_DOWN, 780, 420);
		player.runUntil(() -> scene.reloadBar.isVisible());
		player.touch(MotionEvent.ACTION_UP, 780, 420);
		player.runUntil(() -> !scene.reloadBar.isVisible());
		// The automatic reload can only take the 10 - fired rounds left in the reserve.
		assertEquals(10 - fired, gun.getCurrentChargerBulletCount());
		GameData.playerData.setMoney(10000);
		player.touch(MotionEvent.ACTION_DOWN, 780, 420);
		// With the magazine and reserve both empty, firing opens the message dialog (4), where the
		// purchase is taken.
		player.runUntil(() -> player.top().id == 4);
		player.touch(MotionEvent.ACTION_UP, 780, 420);
		assertEquals("Infinite Ammo", text(player, "dialog_text"));
		assertEquals(0, GameData.playerData.getMoney());
		// All 10000 gold is spent, and the gun's total becomes -1, which means unlimited ammo.
		assertEquals(-1, gun.getTotalBulletCounts());
	}

	@Test
	public void aGrenadeHitsEveryEnemyFor700() {
		Player player = Stage.start(Stage.car(), Stage.enemy("e1", 1, 500, 0), Stage.enemy("e2", 1, 1000, 0));
		GameScene scene = ScreenController.gameView;
		// The order of the wave list is not fixed, so the 1000-hp enemy is picked out by its name.
		SceneObject strong = firstEnemy(player).name.equals("e2") ? scene.currentWave.get(0) : scene.currentWave.get(1);
		GameData.playerData.setGrenadeCount(2);
		int gold = GameData.playerData.getMoney();
		player.runUntil(() -> strong.x >= 400);
		player.tap("gameform_grenade");
		player.runUntil(() -> GameScene.getKillCount() == 1);
		// 700 damage kills the 500-hp enemy and leaves the 1000-hp one at 300.
		assertEquals(300, strong.params[3]);
		assertEquals(1, scene.currentWave.size());
		assertEquals(1, GameData.playerData.getGrenadeCount());
		assertEquals("1", text(player, "gameform_grenadecount"));
		// The kill pays 20 gold. The grenade count goes from 2 to 1, and its label shows the same.
		assertEquals(gold + 20, GameData.playerData.getMoney());
	}

	@Test
	public void shootingTheRepairDroppedByAnExtraEnemyRepairsTheCar() {
		Player player = Stage.start(Stage.car(), Stage.enemy("e1", 1, 30000, 0),
				Stage.object("x1", 0, 0, Stage.params(3, 2, 150, 3, 5, 13, 5, 10, 1, 11, 999, 12, 1000)));
		GameScene scene = ScreenController.gameView;
		ArmoredCar car = GameData.playerData.getCar();
		int max = ArmoredCar.LIFE_BY_GRADE[car.getGrades()[0]];
		// The car is 300 below the maximum life for its first grade.
		car.setLife(max - 300);
		// Dragged past the right and top edges, the crosshair stops there; then down to y 90.
		drag(player, 100, 400, 700, -1000, 700, -910);
		// The crosshair stops at the right edge (x 814) and the top edge. The last move of +90
		// then takes it from 0 down to y 90.
		assertEquals(814, scene.crosshair.x, 0);
		assertEquals(90, scene.crosshair.y, 0);
		// The extra enemy only appears after a spawn roll, so the wait uses real time.
		await(player, () -> !scene.extraEnemies.isEmpty());
		player.touch(MotionEvent.ACTION_DOWN, 780, 420);
		// Shooting the repair it drops restores 200, from max - 300 to max - 100.
		player.runUntil(() -> car.getLife() == max - 100);
		player.touch(MotionEvent.ACTION_UP, 780, 420);
		// Every pickup is hidden once the repair has been taken.
		for (Node pickup : GameScene.pickups) {
			assertFalse(pickup.isVisible());
		}
		assertEquals("" + (max - 100), text(player, "carhp_currentlife"));
	}

	@Test
	public void anExtraEnemyStillCrossingIsNotAddedAgainByTheNextRoll() {
		Player player = Stage.start(Stage.car(), Stage.enemy("e1", 1, 30000, 0),
				Stage.object("x1", 0, 0, Stage.params(3, 2, 150, 3, 5, 13, 5, 12, 1000)));
		GameScene scene = ScreenController.gameView;
		await(player, () -> !scene.extraEnemies.isEmpty());
		SceneObject extra = scene.extraEnemies.get(0);
		// 3 px a tick: the next roll, 200 ticks on, comes when it is at x 254, still crossing.
		await(player, () -> extra.x < 230);
		// Once the extra enemy has moved past x 230, it is still the only extra enemy.
		assertEquals(1, scene.extraEnemies.size());
	}

	@Test
	public void theWeaponBarCyclesTheEquippedGuns() {
		Player player = start(11, true, Stage.car(), Stage.enemy("e1", 1, 30000, 0));
		GameScene scene = ScreenController.gameView;
		// The MP5 bought in prepare starts as the gun in hand, at index 0.
		assertEquals(0, scene.gunIndex);
		player.tap("gameform_weaponbar");
		// The weapon bar goes to the pistol (-1): crosshair 1 and the 0_PISTOL icon.
		assertEquals(-1, scene.gunIndex);
		assertEquals("pistol", scene.gun.getName());
		assertTrue(player.node("gameform_cross1").isVisible());
		assertFalse(player.node("gameform_cross2").isVisible());
		assertEquals("0_PISTOL", ((Animation) player.node("gameform_weaponicon").component).animationData.name);
		player.tap("gameform_weaponbar");
		// The next tap goes back to the MP5: crosshair 2, the 1_MP5 icon and gun-name frame 1.
		assertEquals(0, scene.gunIndex);
		assertEquals("MP5", scene.gun.getName());
		assertTrue(player.node("gameform_cross2").isVisible());
		assertEquals("1_MP5", ((Animation) player.node("gameform_weaponicon").component).animationData.name);
		assertEquals(1, ((Animation) player.node("gameform_gunname").component).getFrameIndex());
	}

	@Test
	public void theTutorialLeadsFromTheCarArrivingToTheGrenade() {
		// The enemies are in waves 1, 2 and 3, with 10 hp each, one for each tutorial kill.
		Player player = start(3, false, Stage.car(), Stage.enemy("e1", 1, 10, 0), Stage.enemy("e2", 2, 10, 0), Stage.enemy("e3", 3, 10, 0));
		GameScene scene = ScreenController.gameView;
		// The stage waits, input off, until the first tip is tapped.
		assertTrue(scene.tutorialStep4.isVisible() && !scene.inputEnabled);
		// Half a second with the tip showing brings no wave, which proves the stage is waiting.
		player.run(500);
		assertTrue(scene.currentWave.isEmpty());
		player.tap("gameform_step4");
		// Each tip tap moves the guide step up by one.
		assertEquals(4, GameData.playerData.getGuideStep());
		await(player, () -> scene.tutorialStep5.isVisible());
		player.tap("gameform_step5");
		assertEquals(5, GameData.playerData.getGuideStep());
		assertTrue(scene.tutorialStep6.isVisible());
		// Dragged close to the enemy, the crosshair snaps onto it.
		SceneObject first = scene.currentWave.get(0);
		drag(player, 100, 400, 140, 415);
		// The aiming step counts as done as soon as the drag ends.
		assertEquals(6, GameData.playerData.getGuideStep());
		assertEquals(first.getCenterX(), scene.crosshair.getCenterX(), 0);
		assertTrue(scene.tutorialStep7.isVisible());
		player.touch(MotionEvent.ACTION_DOWN, 780, 420);
		player.runUntil(() -> GameScene.getKillCount() == 1);
		player.touch(MotionEvent.ACTION_UP, 780, 420);
		await(player, () -> scene.tutorialStep8.isVisible());
		// The first kill moves the guide step to 7 and shows the weapon-switch tip.
		assertEquals(7, GameData.playerData.getGuideStep());
		player.tap("gameform_weaponbar");
		assertEquals(8, GameData.playerData.getGuideStep());
		player.touch(MotionEvent.ACTION_DOWN, 780, 420);
		player.runUntil(() -> GameScene.getKillCount() == 2);
		player.touch(MotionEvent.ACTION_UP, 780, 420);
		await(player, () -> scene.tutorialStep9.isVisible());
		player.tap("gameform_grenade");
		// The grenade tip is the last one shown: the grenade moves the step to 9 and kills the
		// wave-3 enemy.
		assertEquals(9, GameData.playerData.getGuideStep());
		await(player, () -> GameScene.getKillCount() == 3);
	}

	@Test
	public void pauseStopsTheStageUntilResumedAndQuitLeavesForTheTitle() {
		// An enemy walking 1 px a tick.
		Player player = Stage.start(Stage.car(), Stage.object("e1", 0, 0, Stage.params(2, 1, 430, 2, 240, 3, 10, 13, 10, 6, 1, 15, 20)));
		SceneObject enemy = firstEnemy(player);
		await(player, () -> enemy.x > -50);
		player.tap("gameform_pause");
		// The pause screen is id 11. Resume returns to the stage screen (6), the same id
		// Stage.start waits for.
		assertEquals(11, player.top().id);
		player.tap("pause_music");
		// The pause screen's music button uses the same actions as the title's: 8 for off and 9
		// for on.
		assertFalse(SoundPlayer.musicEnabled);
		assertEquals(8, ((Animation) player.node("pause_music").component).action);
		player.tap("pause_music");
		assertTrue(SoundPlayer.musicEnabled);
		assertEquals(9, ((Animation) player.node("pause_music").component).action);
		float x = enemy.x;
		sleep(300);
		// The enemy keeps its x through 300 ms of real time, so pausing stops the stage threads
		// and not only the drawing.
		assertEquals(x, enemy.x, 0);
		player.tap("pause_resume");
		assertEquals(6, player.top().id);
		player.runUntil(() -> enemy.x > x);
		player.tap("gameform_pause");
		player.tap("pause_quit");
		// Quit stops the game view, sets running to false and returns to the title.
		assertFalse(ScreenController.gameView.running);
		assertEquals(10, player.top().id);
	}
}
