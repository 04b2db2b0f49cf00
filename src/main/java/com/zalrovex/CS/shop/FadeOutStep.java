package com.zalrovex.CS.shop;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import com.garrilio.lib.Engine;

final class FadeOutStep implements TweenCallback {
    final GameScene owner;
    final float delay;

    FadeOutStep(GameScene owner) {
        this.owner = owner;
        this.delay = 0.2f;
    }

    @Override
    public final void onEvent(int type, BaseTween<?> source) {
        // Refreshes the hand first, then tweens handSprite from its current x back up to
        // handOriginY, with the stored 0.2.
        owner.updateHand();
        Tween.to(owner.handSprite, 0, delay)
                .target(owner.handSprite.x, owner.handOriginY)
                .start(Engine.tweenManager);
    }
}
