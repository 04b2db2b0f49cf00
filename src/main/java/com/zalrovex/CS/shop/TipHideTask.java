/*
 * Timer task that moves the scene's tip sprite across to x 934 and keeps its current y.
 */
package com.zalrovex.CS.shop;

import java.util.TimerTask;

final class TipHideTask extends TimerTask {
    final GameScene owner;

    TipHideTask(GameScene owner) {
        this.owner = owner;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public final void run() {
        this.owner.tipSprite.setPosition(934.0f, this.owner.tipSprite.y);
    }
}
