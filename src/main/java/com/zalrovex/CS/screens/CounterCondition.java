package com.zalrovex.CS.screens;

import com.garrilio.lib.scene.Scheduler;

final class CounterCondition implements Scheduler.Task {
	final ScreenController controller;

	CounterCondition(ScreenController controller) {
		this.controller = controller;
	}

	@Override
	public final boolean execute() {
		controller.currentSound++;
		// onCountReached fires once, only when the count is exactly 19.
		if (controller.currentSound == 19) {
			controller.onCountReached();
		}
		// The counter is redrawn on every run.
		controller.updateCounter();
		return false;
	}
}
