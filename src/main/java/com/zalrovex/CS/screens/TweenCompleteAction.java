package com.zalrovex.CS.screens;

import com.zalrovex.CS.core.GameData;
import com.zalrovex.CS.shop.GameScene;
import com.garrilio.lib.ui.Node;

final class TweenCompleteAction implements aurelienribon.tweenengine.i {
    final ScreenController controller;
    final Node sprite;
    final int gold;
    final Node target;

    TweenCompleteAction(ScreenController controller, Node sprite, int gold, Node target) {
        this.controller = controller;
        this.sprite = sprite;
        this.gold = gold;
        this.target = target;
    }

    @Override
    public final void a() {
        // Runs when the tween ends: hide the flying sprite, add the gold, then redraw the money
        // text so it shows the new total.
        this.sprite.setVisible(false);
        GameData.addGold(this.gold);
        ScreenController.updateJudgeMoney(this.target);
        GameScene.updateMoney();
        // onStarAnimationComplete runs last, after the gold is added.
        ScreenController.onStarAnimationComplete(this.controller);
    }
}
