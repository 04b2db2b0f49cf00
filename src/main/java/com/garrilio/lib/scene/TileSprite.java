/*
 * Draws a group of tile regions described by a TileLayout that Level.init assigns from the map's
 * flags, placing each region at its offset from the sprite's position.
 */
package com.garrilio.lib.scene;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.garrilio.lib.Game;
import com.garrilio.lib.util.Util;

public final class TileSprite extends SceneObject
{
  @Override
  public final void draw(SpriteBatch batch, float x, float y)
  {
    TileLayout layout = this.layout;
    for (TilePlacement placement : layout.placements)
    {
    	TileRegion region = layout.tileSet.tiles[placement.regionIndex];
    	// The region's textureIndex goes through the set's data array to pick the texture name.
    	TileSet.drawRegion(batch, Game.assets.get(layout.tileSet.textureNames[layout.tileSet.data[region.textureIndex]]), placement.offsetX + x, Util.flipY(placement.offsetY + y, region.srcHeight), 0.0F, 0.0F, region.srcX, region.srcY, region.srcWidth, region.srcHeight, placement.transform, 1.0F, 1.0F, 0.0F);
    }
  }

  @Override
  public final void onAttach(Level level)
  {
    // Unlike SceneObject.onAttach, this neither stores the level nor creates an Animation.
    this.attached = true;
  }

  TileLayout layout;
}
