/*
 * A timer task that, when it fires, has ScreenController start a star animation on the sprite for
 * the result screen and passes it judgeReward2.
 */
package com.zalrovex.CS.screens;

import java.util.TimerTask;

import com.zalrovex.CS.core.GameData;
import com.garrilio.lib.ui.Node;

final class SecondStarTask extends TimerTask {
	final ScreenController controller;
	final Node sprite;
	final Node resultScreen;

	SecondStarTask(ScreenController controller, Node sprite, Node resultScreen) {
		this.controller = controller;
		this.sprite = sprite;
		this.resultScreen = resultScreen;
	}

	@Override
	public final void run() {
		// VIP status is read when the task fires, not when it is scheduled.
		int reward = GameData.playerData.isVIP() ? 300 : 100;
		// Uses judgeReward2; ThirdStarTask uses judgeReward3.
		ScreenController.startStarAnimation(this.controller, this.sprite, reward,
				this.resultScreen, this.controller.judgeReward2);
	}
}
