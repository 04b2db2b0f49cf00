package com.zalrovex.CS.object;

import com.garrilio.lib.ui.NodeEvents;
import com.zalrovex.CS.shop.GameScene;

/**
 * Queues pendingTarget for removal from the stage when the animation ends, then drops the
 * reference from the grenade.
 */
public final class ItemPickupListener implements NodeEvents.Callback {
    final Grenade grenade;
    final GameScene stage;

    public ItemPickupListener(Grenade grenade, GameScene stage) {
        this.grenade = grenade;
        this.stage = stage;
    }

    @Override
    public final boolean onFinish() {
        this.stage.addEnemy(this.grenade.pendingTarget);
        this.grenade.pendingTarget = null;
        return true;
    }
}
