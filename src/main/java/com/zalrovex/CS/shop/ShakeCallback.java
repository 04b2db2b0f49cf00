package com.zalrovex.CS.shop;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import com.garrilio.lib.Engine;
import com.garrilio.lib.ui.Node;

final class ShakeCallback implements TweenCallback {
    final GameScene owner;
    final Node sprite;

    ShakeCallback(GameScene owner, Node sprite) {
        this.owner = owner;
        this.sprite = sprite;
    }

    @Override
    public final void onEvent(int type, BaseTween<?> source) {
        // Tweens the sprite from its current x to y 0 in 0.05. Only the y target changes.
        Tween.to(this.sprite, 0, 0.05f)
                .target(this.sprite.x, 0.0f)
                .start(Engine.tweenManager);
    }
}
