/*
 * Tween-end callback that, only while the owning scene is in tutorial mode, shows the fourth
 * tutorial step; otherwise it does nothing.
 */
package com.zalrovex.CS.shop;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

final class CarArrivedCallback implements TweenCallback {
    final GameScene owner;

    CarArrivedCallback(GameScene owner) {
        this.owner = owner;
    }

    @Override
    public final void onEvent(int type, BaseTween<?> source) {
        if (this.owner.tutorialMode) {
            this.owner.tutorialStep4.setVisible(true);
        }
    }
}
