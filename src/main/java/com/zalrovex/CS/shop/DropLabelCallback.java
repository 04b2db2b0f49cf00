/*
 * Tween callback for the money drop. When its tween ends, it flies the drop view to the scene's
 * money text over 1.0 and passes the finish to OnDropDone.
 */
package com.zalrovex.CS.shop;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import com.garrilio.lib.Engine;

final class DropLabelCallback implements TweenCallback {
    final DropMoneyView owner;

    DropLabelCallback(DropMoneyView owner) {
        this.owner = owner;
    }

    @Override
    public final void onEvent(int type, BaseTween<?> source) {
        Tween.to(this.owner, 0, 1.0f)
                .target(GameScene.moneyText.x, GameScene.moneyText.y)
                .start(Engine.tweenManager)
                .setCallback(new OnDropDone(this));
    }
}
