package com.zalrovex.CS.shop;

import java.util.TimerTask;

final class GrenadeExplodeTask extends TimerTask {
    final GameScene owner;

    GrenadeExplodeTask(GameScene owner) {
        this.owner = owner;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public final void run() {
        // Runs on the Timer's thread in a fixed order: flight on, throw flag off, then marks fade.
        GameScene.startGrenadeExplosion(this.owner);
        GameScene.resetGrenadeThrow(this.owner);
        GameScene.fadeGrenadeMarks(this.owner);
    }
}
