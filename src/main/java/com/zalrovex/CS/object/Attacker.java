/*
 * An enemy unit that moves through phases counted by cycleCount: move advances it right, attack
 * charges against the player's car, fireIfReady shoots at fixed shootTimer values, and retreat
 * slides it back left. Each phase ends by incrementing cycleCount: move at the right screen edge,
 * attack when shootTimer reaches maxTicks, and retreat once the sprite is fully past the left
 * edge. move and retreat reattach the partner node that GameScene.getEnemySprites() maps to the
 * sprite's name, and setAnimation switches both animations together. attack and fireIfReady share
 * shootTimer.
 */
package com.zalrovex.CS.object;

import com.garrilio.lib.scene.SceneObject;
import com.garrilio.lib.graphics.Animation;
import com.garrilio.lib.ui.Node;
import com.zalrovex.CS.CSActivity;
import com.zalrovex.CS.GameConfig;
import com.zalrovex.CS.core.GameData;
import com.zalrovex.CS.screens.ScreenController;
import com.zalrovex.CS.shop.GameScene;

public final class Attacker {

    /**
     * Static, so setting it in move marks the trigger for every Attacker, not only the one whose
     * move ran the block.
     */
    public static boolean triggerFlag;

    /**
     * Starts at 1 and only grows here; each finished phase adds one.
     */
    public int cycleCount;
    public boolean active;
    public int attackType;
    public boolean enraged;
    public int targetX;
    /**
     * attack adds 50 per call and fireIfReady adds 1, so both phases read the same count.
     */
    public int shootTimer;

    /**
     * Per-instance guard that lets the trigger block in move run at most once for this unit.
     */
    private boolean triggered;
    private final int maxTicks;
    private final short shotCode1;
    private final short shotCode2;
    private final short shotCode3;
    private final int maxPosition;
    private final int retreatPosition;
    private final int triggerPosition;
    private final int spacing;
    private int[] fireFrames;

    public Attacker(int type) {
        this.cycleCount = 1;
        this.maxTicks = 10000;
        this.active = true;
        this.shotCode1 = 22;
        this.shotCode2 = 20;
        this.shotCode3 = 21;
        this.maxPosition = 700;
        this.retreatPosition = 280;
        this.triggerPosition = 100;
        this.spacing = 30;
        this.fireFrames = new int[]{10, 30, 55};
        this.attackType = type;
    }

    /**
     * Selects action 3 when the sprite is right of x 427, otherwise action 0.
     */
    public static void updateSprite(SceneObject sprite) {
        short frame = 0;
        if (sprite.x > 427.0f) {
            frame = 3;
        }
        ((Animation) sprite.component).setAction(frame);
    }

    public static void setAnimation(SceneObject sprite, short selfAnim, short partnerAnim) {
        ((Animation) sprite.component).setAction(selfAnim);
        // If no partner is mapped to name, the next line throws NullPointerException.
        Node partner = GameScene.getEnemySprites().get(sprite.name);
        ((Animation) partner.component).setAction(partnerAnim);
        ((Animation) partner.component).play((byte) 4, new short[]{0});
    }

    public static void attachPartner(SceneObject sprite) {
        Node partner = GameScene.getEnemySprites().get(sprite.name);
        partner.attachTo(sprite);
    }

    public static void shiftX(SceneObject sprite, int shiftX) {
        sprite.x += shiftX;
    }

    public final void rollTargetX() {
        // Rolls a target x only while it is 0, so an existing target is kept.
        if (targetX == 0) {
            targetX = GameScene.randomInt(500) + 1;
        }
    }

    /**
     * Attack types 1, 2 and 3 pick shot codes 22, 20 and 21; any other type fires a Bullet with
     * sprite index 0. The bullet is queued in GameScene.enemyBullets.
     */
    public final void fireBullet(int baseX, int baseY) {
        int bulletCode = 0;
        switch (attackType) {
            case 1:
                bulletCode = shotCode1;
                break;
            case 2:
                bulletCode = shotCode2;
                break;
            case 3:
                bulletCode = shotCode3;
                break;
            default:
                break;
        }
        Bullet bullet = new Bullet(bulletCode, baseX, baseY);
        GameScene.enemyBullets.add(bullet);
    }

    public final void move(SceneObject sprite, int shiftX) {
        sprite.x += shiftX;
        attachPartner(sprite);
        // All conditions must hold at once; because triggered then stays true, later calls skip
        // this block for this instance.
        if (sprite.x > triggerPosition
                && !triggered
                && !GameData.playerData.isActive()
                && GameData.getCurrentSceneNumber() == 3
                && (GameConfig.platform.equals("mobileBase")
                || GameConfig.platform.equals("MM&CT"))
                && GameData.playerData.getGuideStep() >= 10) {
            triggered = true;
            triggerFlag = true;
            ScreenController.gameView.pauseGame();
            CSActivity.applyCheat(6);
            GameData.checkDailyReward();
        }
        // Each call made while x is at or past the screen width runs this again and adds another
        // cycle.
        if (sprite.x >= GameConfig.CONF_SCREEN_WIDTH) {
            setAnimation(sprite, (short) 3, (short) 5);
            cycleCount++;
        }
    }

    /**
     * With maxTicks 10000 and steps of 50, the 200th call from 0 resets the timer and ends the
     * phase instead of attacking, so such a cycle makes 199 attackTarget calls.
     */
    public final void attack(SceneObject attacker, SceneObject target) {
        shootTimer += 50;
        if (shootTimer >= maxTicks) {
            shootTimer = 0;
            cycleCount++;
        } else {
            HealthBarManager.attackTarget(attacker, target);
        }
    }

    /**
     * Counts one per call and fires from the sprite's center when the count equals 10, 30 or 55.
     * That gives at most one bullet per call and three per run from 0.
     */
    public final void fireIfReady(SceneObject sprite) {
        shootTimer++;
        for (int i = 0; i < 3; i++) {
            if (fireFrames[i] == shootTimer) {
                fireBullet((int) ((sprite.x + (sprite.width / 2))),
                        (int) ((sprite.y + (sprite.height / 2))));
                return;
            }
        }
    }

    public final void retreat(SceneObject sprite, int shiftX) {
        sprite.x -= shiftX;
        attachPartner(sprite);
        // An x at or below -width means the whole sprite is past the left edge.
        if (sprite.x <= (-sprite.width)) {
            setAnimation(sprite, (short) 0, (short) 2);
            cycleCount++;
        }
    }
}
