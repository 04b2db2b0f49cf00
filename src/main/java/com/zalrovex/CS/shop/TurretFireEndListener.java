package com.zalrovex.CS.shop;

import com.garrilio.lib.ui.NodeEvents;
import com.garrilio.lib.graphics.Animation;

final class TurretFireEndListener implements NodeEvents.Callback {
    final GameScene owner;

    TurretFireEndListener(GameScene owner) {
        this.owner = owner;
    }

    /**
     * Resets the turret fire sprite to frame 0 and hides it. Returning true reports the event as
     * handled.
     */
    @Override // com.garrilio.lib.ui.NodeEvents.Callback
    public final boolean onFinish() {
        ((Animation)this.owner.turretFire.component).play((byte)4, new short[]{0});
        this.owner.turretFire.setVisible(false);
        return true;
    }
}
