/*
 * Enemy projectile created by Attacker.fireBullet: a node drawn from the given sprite index of
 * "UI_game", animated at speed 0.2, placed at the given point and scaled to half size on both
 * axes.
 */
package com.zalrovex.CS.object;

import com.garrilio.lib.graphics.Animation;
import com.garrilio.lib.graphics.Renderers;
import com.garrilio.lib.ui.Node;

public final class Bullet extends Node {

    public float scale;
    public boolean landed;

    private final float initialScale;
    private final float speed;

    public Bullet(int spriteIndex, int x, int y) {
        super(null);
        this.initialScale = 0.5f;
        this.speed = 4.0f;
        this.scale = 0.5f;
        setComponent(Renderers.create("UI_game", spriteIndex));
        ((Animation) this.component).setSpeed(0.2f);
        setPosition(x, y);
        setScale(this.scale, this.scale);
    }
}
