package com.zalrovex.CS.shop;

import aurelienribon.tweenengine.Tween;
import com.garrilio.lib.Engine;
import com.garrilio.lib.ui.Node;

final class FadeSpriteTween implements aurelienribon.tweenengine.i {
    final GameScene owner;
    final Node sprite;

    FadeSpriteTween(GameScene owner, Node action) {
        this.owner = owner;
        this.sprite = action;
    }

    @Override // aurelienribon.tweenengine.i
    public final void a() {
        // Passes the sprite, its current x and y 0 to Tween.a with 0.05. Only the y target changes.
        Tween.a(this.sprite, 0, 0.05f)
                .a(this.sprite.x, 0.0f)
                .a(Engine.tweenManager);
    }
}
