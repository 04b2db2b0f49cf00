package com.zalrovex.CS.screens;

import java.util.TimerTask;

import com.zalrovex.CS.core.GameData;
import com.garrilio.lib.ui.Node;

final class SpawnTimerTask extends TimerTask {
	final ScreenController controller;
	final Node sprite;
	final Node target;

	SpawnTimerTask(ScreenController controller, Node sprite, Node target) {
		this.controller = controller;
		this.sprite = sprite;
		this.target = target;
	}

	@Override
	public final void run() {
		// With the reward bonus, three times the base is passed: 300 instead of 100.
		int interval = GameData.playerData.isVIP() ? 300 : 100;
		// Uses judgeReward2; LongSpawnTimerTask uses judgeReward3.
		ScreenController.startStarAnimation(this.controller, this.sprite, interval,
				this.target, this.controller.judgeReward2);
	}
}
