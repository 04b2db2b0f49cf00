package com.zalrovex.CS.shop;

import com.garrilio.lib.ui.NodeEvents;
import com.zalrovex.CS.core.GameData;

final class ReloadEndListener implements NodeEvents.Callback {
    final GameScene owner;

    ReloadEndListener(GameScene owner) {
        this.owner = owner;
    }

    @Override // com.garrilio.lib.ui.NodeEvents.Callback
    public final boolean onFinish() {
        // The reload bar is hidden and the crosshair shown before the reload. The ammo text and
        // charge bullets are then redrawn from the fresh gun. Aiming is enabled only after this.
        GameScene.hideReloadBar(this.owner);
        GameScene.showCrosshair(this.owner);
        this.owner.gun.reload();
        this.owner.updateRestBullet();
        this.owner.updateChargeBullet();
        GameScene.enableAim(this.owner);
        GameScene.moveHand(this.owner, this.owner.handOriginY);
        GameData.savePlayerData();
        return true;
    }
}
