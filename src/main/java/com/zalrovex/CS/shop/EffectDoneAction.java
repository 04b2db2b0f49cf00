package com.zalrovex.CS.shop;

import com.garrilio.lib.ui.NodeEvents;

final class EffectDoneAction implements NodeEvents.Callback {
    final RocketHitCallback parent;

    EffectDoneAction(RocketHitCallback parent) {
        this.parent = parent;
    }

    @Override // com.garrilio.lib.ui.NodeEvents.Callback
    public final boolean onFinish() {
        // Reaches the scene through the RocketHitCallback that created this action.
        GameScene.clearRocket(this.parent.owner);
        return true;
    }
}
