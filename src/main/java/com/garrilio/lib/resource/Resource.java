package com.garrilio.lib.resource;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.garrilio.lib.graphics.Textures;

/**
 * A resource drawn from regions of its textures.
 */
public abstract class Resource
{
  public String[] textureNames;

  /** Loads the textures once the resource is read. */
  public void init()
  {
    Textures.load(this.textureNames);
  }

  public void clear()
  {
    this.textureNames = null;
  }

  /** Draws the source region of the texture at x, y, scaled. */
  public static void drawRegion(SpriteBatch batch, Object texture, float x, float y, float originX, float originY, int srcX, int srcY, int srcWidth, int srcHeight, byte transform, float scaleX, float scaleY, float rotation)
  {
    batch.draw(texture, x, y, srcWidth * scaleX, srcHeight * scaleY);
  }
}
