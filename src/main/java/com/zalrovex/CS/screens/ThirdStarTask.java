/*
 * Timer task that starts a result star's animation through ScreenController.startStarAnimation
 * with its stored sprite and result screen. The reward is worked out when the task runs, not when
 * it is scheduled.
 */
package com.zalrovex.CS.screens;

import java.util.TimerTask;

import com.zalrovex.CS.core.GameData;
import com.garrilio.lib.ui.Node;

final class ThirdStarTask extends TimerTask {
    final ScreenController controller;
    final Node sprite;
    final Node resultScreen;

    /**
     * Stores the three references exactly as given; none is checked for null.
     */
    ThirdStarTask(ScreenController controller, Node sprite, Node resultScreen) {
        this.controller = controller;
        this.sprite = sprite;
        this.resultScreen = resultScreen;
    }

    @Override
    public final void run() {
        // Twice SecondStarTask's values: 600 with the bonus, 200 without.
        int reward = GameData.playerData.isVIP() ? 600 : 200;
        // Uses judgeReward3 rather than judgeReward2.
        ScreenController.startStarAnimation(this.controller, this.sprite, reward, this.resultScreen,
                this.controller.judgeReward3);
    }
}
