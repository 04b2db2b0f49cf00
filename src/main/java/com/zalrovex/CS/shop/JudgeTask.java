package com.zalrovex.CS.shop;

import com.garrilio.lib.screen.ScreenManager;

import java.util.TimerTask;

final class JudgeTask extends TimerTask {
    final GameScene owner;

    JudgeTask(GameScene owner) {
        this.owner = owner;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public final void run() {
        // The game loop is stopped before the judge screen opens.
        GameScene.stopRunning(this.owner);
        ScreenManager.openScreen(null, "judge");
    }
}
