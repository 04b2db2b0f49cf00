/*
 * Button for one level in the stage select grid. setLevel stores the city row and the level
 * column, picks an artwork action from the stored best score, and numbers the label. onTouch
 * either sends the player to the daily reward flow or, for an unlocked level, stores a scene name
 * and moves to the stage shop.
 */
package com.zalrovex.CS.shop;

import com.garrilio.lib.data.Storage;
import com.garrilio.lib.audio.SoundPlayer;
import com.garrilio.lib.ui.Node;
import com.garrilio.lib.graphics.Animation;
import com.garrilio.lib.ui.TextLabel;
import com.garrilio.lib.screen.ScreenManager;
import com.zalrovex.CS.CSActivity;
import com.zalrovex.CS.GameConfig;
import com.zalrovex.CS.core.GameData;


public final class LevelButton extends Node {
    public LevelButton(Node parent) {
        super(parent);
    }

    private Node levelLabel;

    private int row;
    private int column;

    public final void setLevel(int level, int levelIndex) {
        row = level;
        column = levelIndex;
        int bestScore = GameData.playerData.getLevelData().get(level).get(levelIndex);
        // A best score of -1 picks action 4, and 0 picks action 2 at speed 0.1. Any other score
        // shows frame score - 1 of action 3, so a score of 3 shows frame 2.
        if (bestScore == -1) {
            ((Animation) component).setAction((short) 4);
        } else if (bestScore == 0) {
            ((Animation) component).setAction((short) 2);
            ((Animation) component).setSpeed(0.1f);
        } else {
            ((Animation) component).setAction((short) 3);
            ((Animation) component).play((byte) 4, new short[]{(short) (bestScore - 1)});
        }
        ((TextLabel) levelLabel.component).setText("" + (levelIndex + 1));
    }

    public final void copyFrom(LevelButton source) {
        super.copyFrom(source);
        {
            levelLabel = new Node(this);
            levelLabel.copyFrom(source.levelLabel);
            addChild(levelLabel);
        }

        touchable = source.touchable;
    }

    @Override
    public final boolean onTouch(float x, float y) {
        if (GameData.shouldShowDailyReward()) {
            if (GameConfig.platform.equals("mobileBase")) {
                CSActivity.applyCheat(6);
            } else {
                ScreenManager.openScreen(null, "active");
            }
        } else if (GameData.isPartUnlocked(row, column)) {
            // The scene name is S, then row + 1, then a two-digit level number: row 0 with column
            // 4 gives S105, and row 0 with column 11 gives S112.
            int levelNumber = column + 1;
            String levelText = "" + levelNumber;
            if (levelNumber < 10) {
                levelText = "0" + levelText;
            }
            Storage.setGlobal("sceneName", "S" + (row + 1) + levelText);
            SoundPlayer.playSound("fire_famas.wav");
            if (GameConfig.platform.equals("mobileBase") && GameData.playerData.getGuideStep() == 0) {
                ScreenManager.openScreen(null, "noguide");
            } else {
                ScreenManager.switchScreen("StageShopView", "stageshop", false, new Object[0]);
            }
        }
        // The base handler runs on every touch, whichever branch was taken, including a locked
        // level that does nothing here.
        return super.onTouch(x, y);
    }

    @Override
    protected final void loadContent() {
        super.loadContent();
        levelLabel = findChild("level_number");
    }
}
