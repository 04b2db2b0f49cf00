/*
 * Callback that, when the watched animation ends, removes the stored bullet from the stored list
 * and returns true. List.remove(Object) drops the first equal element and leaves the list
 * unchanged if the bullet is absent.
 */
package com.zalrovex.CS.object;

import com.garrilio.lib.ui.NodeEvents;

import java.util.List;

public final class RemoveBulletAction implements NodeEvents.Callback {
    final Shot shot;
    final List list;
    final Bullet bullet;

    public RemoveBulletAction(Shot shot, List list, Bullet bullet) {
        this.shot = shot;
        this.list = list;
        this.bullet = bullet;
    }

    @Override
    public final boolean onFinish() {
        this.list.remove(this.bullet);
        return true;
    }
}
