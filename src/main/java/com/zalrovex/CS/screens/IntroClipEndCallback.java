package com.zalrovex.CS.screens;

import com.garrilio.lib.ui.NodeEvents;

final class IntroClipEndCallback implements NodeEvents.Callback {
	final ScreenController controller;

	IntroClipEndCallback(ScreenController controller) {
		this.controller = controller;
	}

	@Override
	public final boolean onFinish() {
		controller.currentIntroClip++;
		// markAnimationDone fires once, only when the count is exactly 19.
		if (controller.currentIntroClip == 19) {
			ScreenController.markAnimationDone(controller);
		}
		// Every run lets the next intro clip start.
		ScreenController.markFrameReady(controller);
		return false;
	}
}
