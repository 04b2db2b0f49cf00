package com.zalrovex.CS.screens;

import com.garrilio.lib.ui.Node;
import com.garrilio.lib.ui.NodeEvents;

/**
 * Runs when a result star's animation ends: plays the star sound and flies the reward coin.
 */
final class StarAnimationEndCallback implements NodeEvents.Callback {
	final ScreenController controller;
	final Node sprite;
	final int reward;
	final Node resultScreen;

	StarAnimationEndCallback(ScreenController controller, Node sprite, int reward,
			Node resultScreen) {
		this.controller = controller;
		this.sprite = sprite;
		this.reward = reward;
		this.resultScreen = resultScreen;
	}

	@Override
	public final boolean onFinish() {
		// playStarSound must run before flyRewardCoin starts.
		ScreenController.playStarSound();
		ScreenController.flyRewardCoin(this.controller, this.sprite, this.reward,
				this.resultScreen);
		return true;
	}
}
