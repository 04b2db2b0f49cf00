package com.zalrovex.CS.object;

import com.garrilio.lib.ui.NodeEvents;
import com.zalrovex.CS.shop.GameScene;

/**
 * Queues pendingTarget for removal from the stage when the animation ends, then drops the
 * reference from the shot.
 */
public final class ItemPickupListener implements NodeEvents.Callback {
    final Shot shot;
    final GameScene stage;

    public ItemPickupListener(Shot shot, GameScene stage) {
        this.shot = shot;
        this.stage = stage;
    }

    @Override
    public final boolean onFinish() {
        this.stage.addEnemy(this.shot.pendingTarget);
        this.shot.pendingTarget = null;
        return true;
    }
}
