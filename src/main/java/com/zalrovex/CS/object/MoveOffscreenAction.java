/*
 * Callback that, once the death animation set by Shot.applyHit ends, moves the unit to x = -width
 * - 10, ten pixels past the left edge, keeping its y.
 */
package com.zalrovex.CS.object;

import com.garrilio.lib.scene.SceneObject;
import com.garrilio.lib.ui.NodeEvents;

final class MoveOffscreenAction implements NodeEvents.Callback {
    final SceneObject unit;

    MoveOffscreenAction(SceneObject unit) {
        this.unit = unit;
    }

    @Override
    public final boolean onFinish() {
        this.unit.setPosition(-this.unit.width - 10, this.unit.y);
        return true;
    }
}
