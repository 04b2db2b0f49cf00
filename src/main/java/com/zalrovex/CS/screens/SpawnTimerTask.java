package com.zalrovex.CS.screens;

import java.util.TimerTask;

import com.zalrovex.CS.data.GameData;
import com.garrilio.lib.scene.Sprite;

final class SpawnTimerTask extends TimerTask {
	final ScreenController controller;
	final Sprite sprite;
	final Sprite target;

	SpawnTimerTask(ScreenController controller, Sprite sprite, Sprite target) {
		this.controller = controller;
		this.sprite = sprite;
		this.target = target;
	}

	@Override
	public final void run() {
		// With the reward bonus, three times the base is passed: 300 instead of 100.
		int interval = GameData.playerData.hasRewardBonus() ? 300 : 100;
		// Uses judgeReward2; LongSpawnTimerTask uses judgeReward3.
		this.controller.giveReward(this.sprite, interval,
				this.target, this.controller.judgeReward2);
	}
}
