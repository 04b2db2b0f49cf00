package com.zalrovex.CS.shop;

import aurelienribon.tweenengine.Tween;
import com.garrilio.lib.Engine;

final class OpenDropTween implements aurelienribon.tweenengine.i {
    final DropMoneyView owner;

    OpenDropTween(DropMoneyView owner) {
        this.owner = owner;
    }

    /**
     * Targets this view at the money text's position and attaches an OnDropDone holding this step.
     */
    @Override // aurelienribon.tweenengine.i
    public final void a() {
        ((Tween) Tween.a(this.owner, 0, 1.0f)
                .a(GameScene.moneyText.x, GameScene.moneyText.y)
                .a(Engine.tweenManager))
                .a(new OnDropDone(this));
    }
}
