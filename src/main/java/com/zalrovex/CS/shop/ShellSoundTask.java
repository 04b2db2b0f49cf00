/*
 * Timer task that plays a shell sound whose file name is shell, then GameScene.randomInt(3) plus
 * 1, then .wav.
 */
package com.zalrovex.CS.shop;

import com.garrilio.lib.audio.SoundPlayer;

import java.util.TimerTask;

final class ShellSoundTask extends TimerTask {
    final GameScene owner;

    ShellSoundTask(GameScene owner) {
        this.owner = owner;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public final void run() {
        SoundPlayer.playSound("shell" + ((GameScene.randomInt(3) + 1)) + ".wav");
    }
}
