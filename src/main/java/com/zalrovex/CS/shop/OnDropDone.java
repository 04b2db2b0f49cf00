package com.zalrovex.CS.shop;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

final class OnDropDone implements TweenCallback {
    final DropLabelCallback owner;

    OnDropDone(DropLabelCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onEvent(int type, BaseTween<?> source) {
        // Hides the drop view first, then refreshes the money text and bounces it.
        this.owner.owner.setVisible(false);
        GameScene.updateMoney();
        GameScene.bounceMoneyText();
    }
}
