package com.zalrovex.CS.shop;

import java.util.TimerTask;

final class UpdateTask extends TimerTask {
    final GameScene owner;

    UpdateTask(GameScene owner) {
        this.owner = owner;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public final void run() {
        // Runs on the Timer's thread in a fixed order: enemies, then bullets, then effects.
        GameScene.updateEnemies(this.owner);
        GameScene.updateBullets(this.owner);
        GameScene.updateEffects(this.owner);
    }
}
