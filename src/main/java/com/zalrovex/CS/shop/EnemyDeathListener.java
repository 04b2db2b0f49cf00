/*
 * Animation-end callback that sets the given sprite's animation back to frame 0. Returning true
 * reports the event as handled.
 */
package com.zalrovex.CS.shop;

import com.garrilio.lib.graphics.Animation;
import com.garrilio.lib.ui.Node;
import com.garrilio.lib.ui.NodeEvents;

final class EnemyDeathListener implements NodeEvents.Callback {
    final Node sprite;

    EnemyDeathListener(Node sprite) {
        this.sprite = sprite;
    }

    @Override // com.garrilio.lib.ui.NodeEvents.Callback
    public final boolean onFinish() {
        ((Animation)this.sprite.component).play((byte)4, new short[]{0});
        return true;
    }
}
