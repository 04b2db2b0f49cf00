package com.zalrovex.CS.shop;

import com.garrilio.lib.ui.NodeEvents;
import com.garrilio.lib.graphics.Animation;

final class HurtEndListener implements NodeEvents.Callback {
    final GameScene owner;

    HurtEndListener(GameScene owner) {
        this.owner = owner;
    }

    @Override // com.garrilio.lib.ui.NodeEvents.Callback
    public final boolean onFinish() {
        // Hides the hurt effect and resets its sprite to frame 0, so it starts from there when
        // next shown.
        this.owner.hurtEffect.setVisible(false);
        ((Animation)this.owner.hurtEffect.component).play((byte)4, new short[]{0});
        return true;
    }
}
