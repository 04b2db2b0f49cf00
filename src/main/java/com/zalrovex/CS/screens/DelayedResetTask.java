package com.zalrovex.CS.screens;

import java.util.TimerTask;

import com.garrilio.lib.scene.Animator;
import com.garrilio.lib.scene.Sprite;

/**
 * Runs on the Timer's background thread.
 */
final class DelayedResetTask extends TimerTask {
    final com.zalrovex.CS.screens.ScreenController controller;
    final Sprite owner;

    DelayedResetTask(com.zalrovex.CS.screens.ScreenController controller, Sprite owner) {
        this.controller = controller;
        this.owner = owner;
    }

    @Override
    public final void run() {
        ((Animator) this.owner.attachment).setAction((short) 0);
    }
}
