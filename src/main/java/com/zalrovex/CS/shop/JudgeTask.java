package com.zalrovex.CS.shop;

import com.garrilio.lib.view.ScreenManager;

import java.util.TimerTask;

final class JudgeTask extends TimerTask {
    final GameScene owner;

    JudgeTask(GameScene owner) {
        this.owner = owner;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public final void run() {
        // The stage is judged before the judge screen opens, so the result exists when it shows.
        GameScene.judgeStage(this.owner);
        ScreenManager.showScreen(null, "judge");
    }
}
