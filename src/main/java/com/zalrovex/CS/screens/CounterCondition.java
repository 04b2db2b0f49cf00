package com.zalrovex.CS.screens;

import com.garrilio.lib.ui.NodeEvents;

final class CounterCondition implements NodeEvents.Callback {
	final ScreenController controller;

	CounterCondition(ScreenController controller) {
		this.controller = controller;
	}

	@Override
	public final boolean onFinish() {
		controller.currentSound++;
		// markAnimationDone fires once, only when the count is exactly 19.
		if (controller.currentSound == 19) {
			ScreenController.markAnimationDone(controller);
		}
		// Every run lets the next intro clip start.
		ScreenController.markFrameReady(controller);
		return false;
	}
}
