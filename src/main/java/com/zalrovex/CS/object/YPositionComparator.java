package com.zalrovex.CS.object;

import com.garrilio.lib.scene.SceneObject;

import java.util.Comparator;

/**
 * Sorts by ascending y. Equal y compares as 0, so a stable sort keeps such units in their
 * current order.
 */
public final class YPositionComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        SceneObject sprite = (SceneObject) obj;
        SceneObject sprite2 = (SceneObject) obj2;
        if (sprite.y > sprite2.y) {
            return 1;
        }
        if (sprite.y == sprite2.y) {
            return 0;
        }
        return -1;
    }
}
