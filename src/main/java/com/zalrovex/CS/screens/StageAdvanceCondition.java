package com.zalrovex.CS.screens;

import com.garrilio.lib.ui.Node;
import com.garrilio.lib.ui.NodeEvents;

/**
 * Node-event callback that prepares a reward and then flies it toward target.
 */
final class StageAdvanceCondition implements NodeEvents.Callback {
	final ScreenController controller;
	final Node sprite;
	final int value;
	final Node target;

	StageAdvanceCondition(ScreenController controller, Node sprite, int value,
			Node target) {
		this.controller = controller;
		this.sprite = sprite;
		this.value = value;
		this.target = target;
	}

	@Override
	public final boolean onFinish() {
		// playStarSound must run before flyRewardCoin starts.
		ScreenController.playStarSound();
		ScreenController.flyRewardCoin(this.controller, this.sprite, this.value,
				this.target);
		return true;
	}
}
