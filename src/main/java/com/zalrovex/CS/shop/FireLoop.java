/*
 * Runnable that calls GameScene.fireOnce over and over for as long as the owning scene's running
 * flag stays true.
 */
package com.zalrovex.CS.shop;

final class FireLoop implements Runnable {
    final GameScene owner;

    FireLoop(GameScene owner) {
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        while (this.owner.running) {
            GameScene.fireOnce(this.owner);
        }
    }
}
