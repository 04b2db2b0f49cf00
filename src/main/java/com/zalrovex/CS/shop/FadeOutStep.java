package com.zalrovex.CS.shop;

import com.garrilio.lib.Globals;

final class FadeOutStep implements aurelienribon.tweenengine.i {
    final GameScene owner;
    final float delay;

    FadeOutStep(GameScene owner) {
        this.owner = owner;
        this.delay = 0.2f;
    }

    @Override // aurelienribon.tweenengine.i
    public final void a() {
        // Refreshes the hand text first, then passes handSprite, its current x and handOriginY to
        // e.a, with the stored 0.2.
        owner.updateHandText();
        aurelienribon.tweenengine.e.a(owner.handSprite, 0, delay)
                .a(owner.handSprite.posX, owner.handOriginY)
                .a(Globals.tweenManager);
    }
}
