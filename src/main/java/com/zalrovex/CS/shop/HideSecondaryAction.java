package com.zalrovex.CS.shop;

import com.garrilio.lib.ui.NodeEvents;
import com.garrilio.lib.ui.Sprite;

final class HideSecondaryAction implements NodeEvents.Callback {
    final GameScene owner;

    HideSecondaryAction(GameScene owner) {
        this.owner = owner;
    }

    /**
     * Resets the boss missile sprite to frame 0 and hides it. Returning true reports the event as
     * handled.
     */
    @Override // com.garrilio.lib.ui.NodeEvents.Callback
    public final boolean onFinish() {
        ((Sprite)this.owner.bossMissile.component).play((byte)4, new short[]{0});
        this.owner.bossMissile.setVisible(false);
        return true;
    }
}
