package com.zalrovex.CS.shop;

import com.garrilio.lib.ui.ResourceLoader;
import com.garrilio.lib.ui.Sprite;

final class EffectStep implements aurelienribon.tweenengine.i {
    final GameScene owner;

    EffectStep(GameScene owner) {
        this.owner = owner;
    }

    @Override // aurelienribon.tweenengine.i
    public final void a() {
        // The explosion is placed at the crosshair centre before bullets spawn. Wave objects use
        // true and falling objects use false.
        this.owner.explosionSprite.setPosition(this.owner.crosshair.getCenterX(), this.owner.crosshair.getCenterY());
        GameScene.spawnBullets(this.owner, this.owner.currentWave, true);
        GameScene.spawnBullets(this.owner, this.owner.fallingObjects, false);
        this.owner.explosionSprite.setResource(ResourceLoader.load("Effect2", 1));
        ((Sprite)this.owner.explosionSprite.component).play((byte)2, new short[]{0});
        // The listener is attached after play starts and fires EffectDoneAction on event 2.
        this.owner.explosionSprite.setListener(2, new EffectDoneAction(this));
    }
}
