package com.zalrovex.CS.object;

import com.garrilio.lib.ui.NodeEvents;
import com.zalrovex.CS.shop.GameScene;

/**
 * Adds pickupEffect to the stage's drawn objects when the animation ends, then drops the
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
        this.stage.addDrawnObject(this.shot.pickupEffect);
        this.shot.pickupEffect = null;
        return true;
    }
}
