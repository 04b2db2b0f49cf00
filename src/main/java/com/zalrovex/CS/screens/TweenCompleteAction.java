package com.zalrovex.CS.screens;

import com.zalrovex.CS.data.GameData;
import com.zalrovex.CS.shop.GameScene;
import com.garrilio.lib.scene.Sprite;

final class TweenCompleteAction implements aurelienribon.tweenengine.i {
    final ScreenController controller;
    final Sprite sprite;
    final int gold;
    final Sprite target;

    TweenCompleteAction(ScreenController controller, Sprite sprite, int gold, Sprite target) {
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
        ScreenController.onRewardArrived(this.target);
        GameScene.updateMoneyText();
        // finishReward runs last, after the gold is added.
        this.controller.finishReward();
    }
}
