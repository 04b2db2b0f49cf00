package com.zalrovex.CS.shop;

import com.garrilio.lib.ui.Node;
import com.garrilio.lib.ui.NodeEvents;
import com.zalrovex.CS.core.ObjectPool;

final class RemoveSpriteAction implements NodeEvents.Callback {
    final GameScene owner;
    final Node sprite;

    RemoveSpriteAction(GameScene owner, Node sprite) {
        this.owner = owner;
        this.sprite = sprite;
    }

    @Override // com.garrilio.lib.ui.NodeEvents.Callback
    public final boolean onFinish() {
        // Removes the sprite from shells before recycling, so the list holds no node
        // already back in the pool.
        this.owner.shells.remove(this.sprite);
        ObjectPool.recycle(this.sprite);
        return true;
    }
}
