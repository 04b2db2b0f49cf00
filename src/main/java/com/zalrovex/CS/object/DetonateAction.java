package com.zalrovex.CS.object;

import com.garrilio.lib.ui.NodeEvents;

/**
 * Sets finished once the explosion animation started in Shot.applyHit finishes.
 */
final class DetonateAction implements NodeEvents.Callback {
    final Shot shot;

    DetonateAction(Shot shot) {
        this.shot = shot;
    }

    @Override
    public final boolean onFinish() {
        this.shot.finished = true;
        return true;
    }
}
