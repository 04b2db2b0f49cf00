package com.zalrovex.CS.shop;

final class ShowCityNameStep implements aurelienribon.tweenengine.i {
    final GameScene owner;

    ShowCityNameStep(GameScene owner) {
        this.owner = owner;
    }

    @Override // aurelienribon.tweenengine.i
    public final void a() {
        // Shows tutorialStep4 only while the tutorial is active. Otherwise this does nothing.
        if (this.owner.tutorialMode) {
            this.owner.tutorialStep4.setVisible(true);
        }
    }
}
