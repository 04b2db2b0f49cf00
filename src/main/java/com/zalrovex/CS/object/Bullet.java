package com.zalrovex.CS.object;

import com.garrilio.lib.sprite.AnimationLoader;
import com.garrilio.lib.sprite.AnimationPlayer;
import com.garrilio.lib.sprite.SpriteActor;

/**
 * Effect sprite spawned by Attacker.fireBullet. It is drawn at half scale at the spawn point.
 * spriteIndex picks the UI_game animation.
 */
public final class Bullet extends SpriteActor {

    public float scale;
    public boolean landed;

    private final float initialScale;
    private final float speed;

    public Bullet(int spriteIndex, int x, int y) {
        super(null);
        this.initialScale = 0.5f;
        this.speed = 4.0f;
        this.scale = 0.5f;
        setAnimationData(AnimationLoader.load("UI_game", spriteIndex));
        ((AnimationPlayer) this.animation).setSpeed(0.2f);
        setPosition(x, y);
        setScale(this.scale, this.scale);
    }
}
