package com.zalrovex.CS.shop;

import com.garrilio.lib.ui.NodeEvents;
import com.zalrovex.CS.core.GameData;

final class StartGameAction implements NodeEvents.Callback {
    final GameScene owner;

    StartGameAction(GameScene owner) {
        this.owner = owner;
    }

    @Override // com.garrilio.lib.ui.NodeEvents.Callback
    public final boolean onFinish() {
        // Scene and counters are reset before the reload. The ammo text and charge bullets are
        // then redrawn from the fresh gun. Timers start only after this.
        GameScene.resetScene(this.owner);
        GameScene.resetCounters(this.owner);
        this.owner.currentGun.reload();
        this.owner.updateAmmoText();
        this.owner.updateChargeBullets();
        GameScene.startGameTimers(this.owner);
        GameScene.animateHandTo(this.owner, this.owner.handOriginY);
        GameData.savePlayerData();
        return true;
    }
}
