/*
 * Callback that flushes the screen when the node event finishes and returns false every time.
 */
package com.zalrovex.CS.screens;

import com.garrilio.lib.Screen;
import com.garrilio.lib.ui.NodeEvents;

final class FlushCondition implements NodeEvents.Callback {
	final ScreenController controller;

	FlushCondition(ScreenController controller) {
		this.controller = controller;
	}

	@Override
	public final boolean onFinish() {
		Screen.flush();
		return false;
	}
}
