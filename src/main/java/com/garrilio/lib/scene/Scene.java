package com.garrilio.lib.scene;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.garrilio.lib.Engine;
import com.garrilio.lib.anim.AnimationData;
import com.garrilio.lib.ui.Node;
import com.garrilio.lib.view.BaseScreen;

/**
 * A screen that plays a level under its layout, and takes the raw touches.
 */
public class Scene extends BaseScreen
{
  public Level sceneData;
  /** The animation resources of the level's layers. */
  public String[] textures;

  public Scene(Node parent)
  {
    super(parent);
  }

  public void loadScene(String name)
  {
    SceneManager.load(name);
    this.sceneData = SceneManager.getCurrent();
    this.textures = new String[this.sceneData.layers.length];
    for (int i = 0; i < this.textures.length; i++) {
      this.textures[i] = AnimationData.load(this.sceneData.layers[i].resource).image;
    }
  }

  /** Draws the layout's nodes over the level. */
  public void drawLayers(SpriteBatch batch, float offsetX, float offsetY)
  {
    for (Node child : this.children) {
      child.draw(batch, this.x + child.x, this.y + child.y);
    }
  }

  /** A touch at screen coordinates; the layout's nodes get it. */
  public boolean touchDown(float x, float y, int pointer, int button)
  {
    return touch(Engine.scaleX * x, Engine.scaleY * y);
  }

  public boolean touchDragged(int x, int y, int pointer)
  {
    return false;
  }

  public boolean touchUp(int x, int y, int pointer, int button)
  {
    return false;
  }
}
