/*
 * Tween callback that ignores the event type and source and passes its owning scene to
 * GameScene.checkVsMode on every event it receives.
 */
package com.zalrovex.CS.shop;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

final class CarLeftCallback implements TweenCallback {
    final GameScene owner;

    CarLeftCallback(GameScene owner) {
        this.owner = owner;
    }

    @Override
    public final void onEvent(int type, BaseTween<?> source) {
        // Delegates to GameScene.checkVsMode for the owning scene.
        GameScene.checkVsMode(this.owner);
    }
}
