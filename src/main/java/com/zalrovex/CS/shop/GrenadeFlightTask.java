package com.zalrovex.CS.shop;

import java.util.TimerTask;

final class GrenadeFlightTask extends TimerTask {
    final GameScene owner;

    GrenadeFlightTask(GameScene owner) {
        this.owner = owner;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public final void run() {
        // Runs on the Timer's thread in a fixed order: flight on, throw flag off, then marks fade.
        GameScene.startGrenadeFlight(this.owner);
        GameScene.resetGrenadeThrow(this.owner);
        GameScene.fadeGrenadeMarks(this.owner);
    }
}
