package com.zalrovex.CS.object;

import com.garrilio.lib.scene.SceneObject;

import java.util.TimerTask;

/**
 * Runs on the Timer thread started by Shot.flashHit. -1 is the value that ends the red flash.
 */
final class UnitColorResetTask extends TimerTask {
    final SceneObject unit;

    UnitColorResetTask(SceneObject unit) {
        this.unit = unit;
    }

    @Override
    public final void run() {
        this.unit.setColor(-1);
    }
}
