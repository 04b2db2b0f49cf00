/*
 * Object creator for the scene manager that returns each scene object unchanged, so objects go
 * through creation with no substitution or wrapping.
 */
package com.zalrovex.CS.shop;

import com.garrilio.lib.scene.SceneManager;
import com.garrilio.lib.scene.SceneObject;

final class PassthroughTransform implements SceneManager.ObjectCreator {
    final GameScene owner;

    PassthroughTransform(GameScene owner) {
        this.owner = owner;
    }

    @Override // com.garrilio.lib.scene.SceneManager.ObjectCreator
    public final SceneObject create(SceneObject sceneObject) {
        return sceneObject;
    }
}
