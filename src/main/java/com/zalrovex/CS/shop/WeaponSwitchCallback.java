package com.zalrovex.CS.shop;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import com.garrilio.lib.Engine;

final class WeaponSwitchCallback implements TweenCallback {
    final GameScene owner;
    final float duration;

    WeaponSwitchCallback(GameScene owner) {
        this.owner = owner;
        this.duration = 0.2f;
    }

    @Override
    public final void onEvent(int type, BaseTween<?> source) {
        // Refreshes the hand first, then tweens handSprite from its current x back up to
        // handOriginY, with the stored 0.2.
        owner.updateHand();
        Tween.to(owner.handSprite, 0, duration)
                .target(owner.handSprite.x, owner.handOriginY)
                .start(Engine.tweenManager);
    }
}
