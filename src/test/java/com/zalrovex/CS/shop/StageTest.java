package com.zalrovex.CS.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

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

	@Test
	public void shootingTheLastEnemyWinsTheStage() {
		Player player = Stage.start(Stage.car(), Stage.enemy("e1", 1, 10, 0));
		int gold = GameData.playerData.getMoney();
		player.runUntil(() -> ScreenController.gameView.currentWave.size() == 1 && ScreenController.gameView.currentWave.get(0).x >= 400);
		player.touch(MotionEvent.ACTION_DOWN, 780, 420);
		player.runUntil(() -> GameScene.getKillCount() == 1);
		player.touch(MotionEvent.ACTION_UP, 780, 420);
		assertEquals(gold + 20, GameData.playerData.getMoney());
		player.runUntil(() -> player.top().id == 8);
		assertTrue(ScreenController.gameView.won);
	}
}
