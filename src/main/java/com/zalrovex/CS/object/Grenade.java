package com.zalrovex.CS.object;

import com.garrilio.lib.scene.SceneObject;
import com.garrilio.lib.sprite.AnimationLoader;
import com.garrilio.lib.sprite.AnimationPlayer;
import com.garrilio.lib.sprite.SpriteActor;
import com.garrilio.lib.util.Geometry;
import com.zalrovex.CS.data.GameData;
import com.zalrovex.CS.screens.ScreenController;
import com.zalrovex.CS.shop.GameScene;

import java.util.List;
import java.util.Timer;

public final class Grenade extends SpriteActor {

    private int damage;
    public boolean finished;
    public boolean detonated;
    public SpriteActor pendingTarget;

    public Grenade(int damage) {
        super(null);
        this.damage = damage;
        setAnimationData(AnimationLoader.load("UI0empty", 0));
    }

    // Tints the unit red and resets the tint after 80 ms.
    public static void flashHit(SceneObject sprite) {
        sprite.color = -65536;
        // Each call starts a new java.util.Timer thread. The reset runs on that thread, not on the
        // game loop.
        new Timer().schedule(new UnitColorResetTask(sprite), 80L);
    }

    public final void applyHit(List<SceneObject> list, short effectAction, boolean isEnemy, SceneObject sprite) {
        flashHit(sprite);
        // attributes[3] is current health. refreshBars divides it by attributes[13].
        sprite.attributes[3] -= this.damage;
        HealthBarManager.refreshBars(sprite);
        ScreenController.gameView.onHit();
        if (sprite.attributes[3] <= 0) {
            short gold = sprite.attributes[8];
            if (gold > 0) {
                if (GameData.playerData.isVIP()) {
                    // VIP triples the reward, so 20 gold becomes 60.
                    gold *= 3;
                }
                GameData.addGold(gold);
                GameScene.dropPickup(gold, sprite);
            }
            GameScene.playHitSound(sprite);
            ScreenController.gameView.onKill();
            if (sprite.attributes[9] != 0) {
                // enemyStates is index-aligned with list for units with attributes[9] set. indexOf
                // must run before list.remove, or the index is lost.
                int index = list.indexOf(sprite);
                GameScene.enemyStates.remove(index);
            }
            list.remove(sprite);
            if (isEnemy) {
                GameScene.decrementEnemyCount();
                GameScene.updateEnemyCountText();
                GameScene.countKill();
                SpriteActor sprite2 = (SpriteActor) GameScene.getSpriteMap().get(sprite.linkId);
                if (sprite2 != null) {
                    GameScene.getSpriteMap().remove(sprite.linkId);
                }
            } else {
                short dropX = sprite.attributes[10];
                short dropY = sprite.attributes[11];
                // A drop spawns only when both coordinates are non-zero.
                if (dropX != 0 && dropY != 0) {
                    GameScene.spawnDrop(dropX, dropY, sprite);
                }
            }
            int anim = 1;
            // Death action 4 replaces 1 when a unit with attributes[9] set was playing action 3.
            if (sprite.attributes[9] != 0 && ((AnimationPlayer) sprite.animation).action == 3) {
                anim = 4;
            }
            ((AnimationPlayer) sprite.animation).setAction((short) anim);
            ((AnimationPlayer) sprite.animation).setPlayMode((byte) 2, new short[]{0});
            ((AnimationPlayer) sprite.animation).setSpeed(0.3f);
            // Once the death animation ends, KnockbackAction moves the unit off the left edge.
            sprite.addCallback(2, new KnockbackAction(sprite));
        }
        // A negative effectAction skips the hit count and the explosion animation, so detonated is
        // never set.
        if (effectAction >= 0) {
            GameScene.countHit();

            setAnimationData(AnimationLoader.load("Effect", 1));
            ((AnimationPlayer) this.animation).setAction(effectAction);
            ((AnimationPlayer) this.animation).setPlayMode((byte) 2, new short[]{0});
            ((AnimationPlayer) this.animation).setSpeed(0.5f);
            this.addCallback(2, new DetonateAction(this));
        }
        this.finished = true;
    }

    /**
     * Scans from the end and stops at the first unit containing the grenade's point. At most one
     * unit is hit per call. Positions are truncated to short.
     */
    public final void detonateNearby(List<SceneObject> list, boolean isEnemy) {
        for (int i = list.size() - 1; i >= 0; i--) {
            SceneObject sprite = list.get(i);
            short[] bounds = new short[]{(short) sprite.posX, (short) sprite.posY, (short) sprite.x,
                    (short) sprite.y};
            if (Geometry.contains((int) this.posX, (int) this.posY, bounds)) {
                applyHit(list, (short) 1, isEnemy, sprite);
                return;
            }
        }
    }
}
