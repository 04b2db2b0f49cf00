package com.zalrovex.CS.shop;

import com.garrilio.lib.Globals;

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
        ((aurelienribon.tweenengine.e) aurelienribon.tweenengine.e.a(this.owner, 0, 1.0f)
                .a(GameScene.moneyText.posX, GameScene.moneyText.posY)
                .a(Globals.tweenManager))
                .a(new OnDropDone(this));
    }
}
