package com.zalrovex.CS.object;

import com.garrilio.lib.scene.SceneObject;
import com.garrilio.lib.graphics.Animation;
import com.garrilio.lib.graphics.Renderers;
import com.garrilio.lib.ui.Node;
import com.garrilio.lib.ui.NodeEvents;
import com.garrilio.lib.util.Util;
import com.zalrovex.CS.core.GameData;
import com.zalrovex.CS.screens.ScreenController;
import com.zalrovex.CS.shop.GameScene;

import java.util.List;
import java.util.Timer;

public final class Shot extends Node {

    private int damage;
    public boolean hitEnemy;
    public boolean finished;
    public Node pickupEffect;

    public Shot(int damage) {
        super(null);
        this.damage = damage;
        setComponent(Renderers.create("UI0empty", 0));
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
        // params[3] is current health. refreshBars divides it by params[13].
        sprite.params[3] -= this.damage;
        HealthBarManager.refreshBars(sprite);
        ScreenController.gameView.updateBossHp();
        if (sprite.params[3] <= 0) {
            short gold = sprite.params[8];
            if (gold > 0) {
                if (GameData.playerData.isVIP()) {
                    // VIP triples the reward, so 20 gold becomes 60.
                    gold *= 3;
                }
                GameData.addGold(gold);
                GameScene.showDrop(gold, sprite);
            }
            GameScene.playHitSound(sprite);
            ScreenController.gameView.shake();
            if (sprite.params[9] != 0) {
                // enemyStates is index-aligned with list for units with params[9] set. indexOf
                // must run before list.remove, or the index is lost.
                int index = list.indexOf(sprite);
                GameScene.enemyStates.remove(index);
            }
            list.remove(sprite);
            if (isEnemy) {
                GameScene.decreaseEnemyCount();
                GameScene.updateEnemyCount();
                GameScene.addKill();
                Node sprite2 = GameScene.getEnemySprites().get(sprite.name);
                if (sprite2 != null) {
                    GameScene.getEnemySprites().remove(sprite.name);
                }
            } else {
                short kind = sprite.params[10];
                short chance = sprite.params[11];
                // A drop is rolled only when both kind and chance are non-zero.
                if (kind != 0 && chance != 0) {
                    GameScene.dropItem(kind, chance, sprite);
                }
            }
            int anim = 1;
            // Death action 4 replaces 1 when a unit with params[9] set was playing action 3.
            if (sprite.params[9] != 0 && ((Animation) sprite.component).action == 3) {
                anim = 4;
            }
            ((Animation) sprite.component).setAction((short) anim);
            ((Animation) sprite.component).play((byte) 2, new short[]{0});
            ((Animation) sprite.component).setSpeed(0.3f);
            // Once the death animation ends, MoveOffscreenAction moves the unit off the left edge.
            sprite.setListener(NodeEvents.ANIMATION_END, new MoveOffscreenAction(sprite));
        }
        // A negative effectAction skips the hit count and the explosion animation, so finished is
        // never set.
        if (effectAction >= 0) {
            GameScene.addHit();

            setComponent(Renderers.create("Effect", 1));
            ((Animation) this.component).setAction(effectAction);
            ((Animation) this.component).play((byte) 2, new short[]{0});
            ((Animation) this.component).setSpeed(0.5f);
            this.setListener(NodeEvents.ANIMATION_END, new DetonateAction(this));
        }
        this.hitEnemy = true;
    }

    /**
     * Scans from the end and stops at the first unit containing the shot's point. At most one
     * unit is hit per call. Positions are truncated to short.
     */
    public final void checkHits(List<SceneObject> list, boolean isEnemy) {
        for (int i = list.size() - 1; i >= 0; i--) {
            SceneObject sprite = list.get(i);
            short[] bounds = new short[]{(short) sprite.x, (short) sprite.y, (short) sprite.width,
                    (short) sprite.height};
            if (Util.contains((int) this.x, (int) this.y, bounds)) {
                applyHit(list, (short) 1, isEnemy, sprite);
                return;
            }
        }
    }
}
