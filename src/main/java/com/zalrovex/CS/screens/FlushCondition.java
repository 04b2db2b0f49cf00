package com.zalrovex.CS.screens;

import com.garrilio.lib.Screen;
import com.garrilio.lib.scene.Scheduler;

final class FlushCondition implements Scheduler.Task {
	final ScreenController controller;

	FlushCondition(ScreenController controller) {
		this.controller = controller;
	}

	@Override
	public final boolean execute() {
		// Flushes the screen on every run of the task.
		Screen.flush();
		return false;
	}
}
