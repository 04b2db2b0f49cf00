/*
 * Tween callback that credits a reward when the tween fires it: it hides the sprite, adds the
 * gold, refreshes both money displays and then reports completion to the controller.
 */
package com.zalrovex.CS.screens;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import com.zalrovex.CS.core.GameData;
import com.zalrovex.CS.shop.GameScene;
import com.garrilio.lib.ui.Node;

final class RewardFlyCallback implements TweenCallback {
    final ScreenController controller;
    final Node sprite;
    final int gold;
    final Node target;

    RewardFlyCallback(ScreenController controller, Node sprite, int gold, Node target) {
        this.controller = controller;
        this.sprite = sprite;
        this.gold = gold;
        this.target = target;
    }

    @Override
    public final void onEvent(int type, BaseTween<?> source) {
        // The event type is ignored, so each event delivered here credits the gold once more.
        this.sprite.setVisible(false);
        GameData.addGold(this.gold);
        ScreenController.updateJudgeMoney(this.target);
        GameScene.updateMoney();
        // onStarAnimationComplete runs last, after the gold is added.
        ScreenController.onStarAnimationComplete(this.controller);
    }
}
