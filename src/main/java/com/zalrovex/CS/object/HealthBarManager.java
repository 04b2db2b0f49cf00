/*
 * Health bars for enemy units, kept in two static maps keyed by the unit: a base bar playing
 * action 0 and an overlay playing action 1, both sprite 19 of "UI_game". createBars builds them
 * hidden, refreshBars shows them and shrinks the overlay to the remaining health share, drawAll
 * draws them 8 pixels above each unit, and hideBars hides both. attackTarget charges an attacker
 * and, when the charge completes, applies its damage to the player's armored car.
 */
package com.zalrovex.CS.object;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.garrilio.lib.scene.SceneObject;
import com.garrilio.lib.audio.SoundPlayer;
import com.garrilio.lib.graphics.Animation;
import com.garrilio.lib.graphics.Renderers;
import com.garrilio.lib.ui.Node;
import com.zalrovex.CS.core.GameData;
import com.zalrovex.CS.shop.GameScene;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class HealthBarManager {

    /**
     * A second createBars call for the same unit replaces its bars in both maps.
     */
    private static Map<SceneObject, Node> hpBars = new HashMap();
    private static Map<SceneObject, Node> overlayBars = new HashMap();

    /**
     * Draws at the unit's draw position each frame. The overlay adds its own x, which refreshBars
     * sets, so only the overlay shifts sideways.
     */
    private static void drawUnitBars(SpriteBatch batch, SceneObject unit) {
        Node hp = hpBars.get(unit);
        if (hp != null && hp.isVisible()) {
            hp.draw(batch, unit.getDrawX(), unit.getDrawY() - 8.0f);
        }
        Node overlay = overlayBars.get(unit);
        if (overlay != null && overlay.isVisible()) {
            overlay.draw(batch, unit.getDrawX() + overlay.x, unit.getDrawY() - 8.0f);
        }
    }

    /**
     * Draws nothing when no bars exist or currentWave is null. extraEnemies must not be null
     * whenever currentWave is not null.
     */
    public static void drawAll(SpriteBatch batch, List<SceneObject> currentWave, List<SceneObject> extraEnemies) {
        int i = 0;
        // Extra enemies are drawn after the wave, so their bars land on top.
        if (!hpBars.isEmpty() && currentWave != null) {
            for (int i2 = 0; i2 < currentWave.size(); i2++) {
                drawUnitBars(batch, currentWave.get(i2));
            }
            if (!extraEnemies.isEmpty()) {
                while (i < extraEnemies.size()) {
                    drawUnitBars(batch, extraEnemies.get(i));
                    i++;
                }
            }
        }
    }

    // Scales the overlay bar to the remaining share of health.
    public static void refreshBars(SceneObject sprite) {
        Node overlay = overlayBars.get(sprite);
        if (overlay != null) {
            if (sprite.params[3] > 0) {
                overlay.setVisible(true);
                // params[13] is max health and must be non-zero. At 25 of 100 the ratio is
                // 0.25 and x becomes -91 * 0.75 / 2 = -34.125. At zero health the bars are left
                // as they were.
                float ratio = ((float) sprite.params[3]) / ((float) sprite.params[13]);
                overlay.setScale(ratio, 1.0f);
                overlay.x = ((-91.0f) * (1.0f - ratio)) / 2.0f;
            }
        }
        Node hp = hpBars.get(sprite);
        if (hp != null && sprite.params[3] > 0) {
            hp.setVisible(true);
        }
    }

    public static void attackTarget(SceneObject attacker, SceneObject target) {
        // params[14] counts up by 50 per call and the hit lands once it reaches params[5].
        // With params[5] at 500, every 11th call hits.
        if (attacker.params[14] >= attacker.params[5]) {
            // GameScene.killEnemySprite runs on the attacker and its death sound plays before the
            // damage lands.
            GameScene.killEnemySprite(attacker);
            GameScene.playDeathSound(attacker);
            // params[4] is the damage: a car at 1000 life hit for 40 drops to 960.
            short damage = attacker.params[4];
            ArmoredCar car = GameData.playerData.getCar();
            int life = car.getLife() - damage;
            car.setLife(life);
            if (life <= 0) {
                // At zero or below, the target moves to -x with the same y, for example from x 300
                // to -300.
                target.setPosition(-target.x, target.y);
            }
            Shot.flashHit(target);
            GameScene.updateCarHpBar();
            GameScene.updateCarHpText();
            SoundPlayer.playSound("ric_far" + (GameScene.randomInt(2) + 1) + ".wav");
            // Resetting the charge makes the next hit wait another full count.
            attacker.params[14] = 0;
            return;
        }
        attacker.params[14] = (short) (attacker.params[14] + 50);
    }

    /**
     * The positions set here are not used by drawUnitBars, which passes its own coordinates to
     * draw.
     */
    public static void createBars(List<SceneObject> list) {
        for (int i = 0; i < list.size(); i++) {
            SceneObject sprite = list.get(i);
            Node hp = new Node(null);
            hp.setComponent(Renderers.create("UI_game", 19));
            ((Animation) hp.component).play((byte) 4, new short[]{0});
            hp.setPosition(0.0f, sprite.getDrawY() - 5.0f);
            // Bars stay hidden until refreshBars sees health above zero.
            hp.setVisible(false);
            hpBars.put(sprite, hp);
            Node overlay = new Node(null);
            overlay.setComponent(Renderers.create("UI_game", 19));
            ((Animation) overlay.component).play((byte) 4, new short[]{1});
            overlay.setPosition(0.0f, sprite.getDrawY() - 5.0f);
            overlay.setVisible(false);
            overlayBars.put(sprite, overlay);
        }
    }

    public static void hideBars(SceneObject sprite) {
        // Hides the bars only when both maps hold the unit.
        if (overlayBars.containsKey(sprite) && hpBars.containsKey(sprite)) {
            overlayBars.get(sprite).setVisible(false);
            hpBars.get(sprite).setVisible(false);
        }
    }
}
