package com.zalrovex.CS.screens;

import java.util.TimerTask;

import com.zalrovex.CS.data.GameData;
import com.garrilio.lib.scene.Sprite;

final class LongSpawnTimerTask extends TimerTask {
    final ScreenController controller;
    final Sprite sprite;
    final Sprite target;

    LongSpawnTimerTask(ScreenController controller, Sprite sprite, Sprite target) {
        this.controller = controller;
        this.sprite = sprite;
        this.target = target;
    }

    @Override
    public final void run() {
        // Twice SpawnTimerTask's values: 600 with the bonus, 200 without.
        int interval = GameData.playerData.hasRewardBonus() ? 600 : 200;
        // Uses judgeReward3 rather than judgeReward2.
        this.controller.giveReward(this.sprite, interval, this.target,
                this.controller.judgeReward3);
    }
}
