/*
 * A TimerTask that, when its Timer fires, passes the held controller to the static
 * playIntroAnimation.
 */
package com.zalrovex.CS.screens;

import java.util.TimerTask;

/**
 * Calls playIntroAnimation from the Timer's background thread.
 */
final class IntroAnimationTask extends TimerTask {
	final ScreenController controller;

	IntroAnimationTask(ScreenController controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		ScreenController.playIntroAnimation(this.controller);
	}
}
