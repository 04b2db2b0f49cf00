package com.zalrovex.CS.screens;

import com.garrilio.lib.scene.Scheduler;
import com.garrilio.lib.scene.Sprite;

/**
 * Scheduler task that prepares a reward and then flies it toward target.
 */
final class StageAdvanceCondition implements Scheduler.Task {
	final ScreenController controller;
	final Sprite sprite;
	final int value;
	final Sprite target;

	StageAdvanceCondition(ScreenController controller, Sprite sprite, int value,
			Sprite target) {
		this.controller = controller;
		this.sprite = sprite;
		this.value = value;
		this.target = target;
	}

	@Override
	public final boolean execute() {
		// prepareReward must run before flyReward starts.
		ScreenController.prepareReward();
		this.controller.flyReward(this.sprite, this.value,
				this.target);
		return true;
	}
}
