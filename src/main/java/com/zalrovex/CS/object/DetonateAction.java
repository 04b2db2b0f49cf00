package com.zalrovex.CS.object;

import com.garrilio.lib.ui.NodeEvents;

/**
 * Sets detonated once the explosion animation started in Grenade.applyHit finishes.
 */
final class DetonateAction implements NodeEvents.Callback {
    final Grenade grenade;

    DetonateAction(Grenade grenade) {
        this.grenade = grenade;
    }

    @Override
    public final boolean onFinish() {
        this.grenade.detonated = true;
        return true;
    }
}
