package com.zalrovex.CS.shop;

final class FinishTutorialStep implements aurelienribon.tweenengine.i {
    final GameScene owner;

    FinishTutorialStep(GameScene owner) {
        this.owner = owner;
    }

    @Override // aurelienribon.tweenengine.i
    public final void a() {
        // Delegates to GameScene.checkVsMode for the owning scene.
        GameScene.checkVsMode(this.owner);
    }
}
