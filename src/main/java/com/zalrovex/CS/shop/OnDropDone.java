package com.zalrovex.CS.shop;

final class OnDropDone implements aurelienribon.tweenengine.i {
    final OpenDropTween owner;

    OnDropDone(OpenDropTween owner) {
        this.owner = owner;
    }

    @Override // aurelienribon.tweenengine.i
    public final void a() {
        // Hides the drop view first, then refreshes the money text and bounces it.
        this.owner.owner.setVisible(false);
        GameScene.updateMoney();
        GameScene.bounceMoneyText();
    }
}
