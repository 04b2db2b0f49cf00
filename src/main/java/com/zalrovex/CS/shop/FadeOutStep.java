package com.zalrovex.CS.shop;

import aurelienribon.tweenengine.Tween;
import com.garrilio.lib.Engine;

final class FadeOutStep implements aurelienribon.tweenengine.i {
    final GameScene owner;
    final float delay;

    FadeOutStep(GameScene owner) {
        this.owner = owner;
        this.delay = 0.2f;
    }

    @Override // aurelienribon.tweenengine.i
    public final void a() {
        // Refreshes the hand first, then passes handSprite, its current x and handOriginY to
        // Tween.a, with the stored 0.2.
        owner.updateHand();
        Tween.a(owner.handSprite, 0, delay)
                .a(owner.handSprite.x, owner.handOriginY)
                .a(Engine.tweenManager);
    }
}
