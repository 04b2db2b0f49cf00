/*
 * Timer task that sets the owner node's animation back to action 0 when it fires; the owner's
 * component must be an Animation or the cast fails.
 */
package com.zalrovex.CS.screens;

import java.util.TimerTask;

import com.garrilio.lib.graphics.Animation;
import com.garrilio.lib.ui.Node;

final class DelayedResetTask extends TimerTask {
    final ScreenController controller;
    final Node owner;

    DelayedResetTask(ScreenController controller, Node owner) {
        this.controller = controller;
        this.owner = owner;
    }

    @Override
    public final void run() {
        ((Animation) this.owner.component).setAction((short) 0);
    }
}
