package com.zalrovex.CS.screens;

import java.util.TimerTask;

import com.zalrovex.CS.core.GameData;
import com.garrilio.lib.ui.Node;

final class LongSpawnTimerTask extends TimerTask {
    final ScreenController controller;
    final Node sprite;
    final Node target;

    LongSpawnTimerTask(ScreenController controller, Node sprite, Node target) {
        this.controller = controller;
        this.sprite = sprite;
        this.target = target;
    }

    @Override
    public final void run() {
        // Twice SpawnTimerTask's values: 600 with the bonus, 200 without.
        int interval = GameData.playerData.isVIP() ? 600 : 200;
        // Uses judgeReward3 rather than judgeReward2.
        ScreenController.startStarAnimation(this.controller, this.sprite, interval, this.target,
                this.controller.judgeReward3);
    }
}
