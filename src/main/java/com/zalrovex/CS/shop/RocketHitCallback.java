/*
 * Tween-end callback for a rocket hit. It applies the blast to the current wave and to the extra
 * enemies, then plays the Effect2 explosion animation. When that animation ends, EffectDoneAction
 * clears the rocket.
 */
package com.zalrovex.CS.shop;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import com.garrilio.lib.graphics.Animation;
import com.garrilio.lib.graphics.Renderers;
import com.garrilio.lib.ui.NodeEvents;

final class RocketHitCallback implements TweenCallback {
    final GameScene owner;

    RocketHitCallback(GameScene owner) {
        this.owner = owner;
    }

    @Override
    public final void onEvent(int type, BaseTween<?> source) {
        // The explosion is placed at the crosshair centre before the blast hits. Wave objects use
        // true and extra enemies use false.
        this.owner.explosionSprite.setPosition(this.owner.crosshair.getCenterX(), this.owner.crosshair.getCenterY());
        GameScene.explodeRocket(this.owner, this.owner.currentWave, true);
        GameScene.explodeRocket(this.owner, this.owner.extraEnemies, false);
        // Each hit puts a new Effect2 renderer on the explosion sprite before its animation is
        // started at frame 0.
        this.owner.explosionSprite.setComponent(Renderers.create("Effect2", 1));
        ((Animation)this.owner.explosionSprite.component).play((byte)2, new short[]{0});
        // The end listener is attached on every hit, so each blast's ANIMATION_END leads to the
        // rocket cleanup.
        this.owner.explosionSprite.setListener(NodeEvents.ANIMATION_END, new EffectDoneAction(this));
    }
}
