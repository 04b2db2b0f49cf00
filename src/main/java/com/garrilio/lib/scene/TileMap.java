/*
 * Loads a tile map from a .map resource together with the item set and tile set it names, then
 * draws each frame only the grid cells the shared camera covers. Values in tiles pick item set
 * entries whose two bytes give the texture region and the draw transform; tileFlags is read by
 * Level to place tile sprites.
 */
package com.garrilio.lib.scene;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.garrilio.lib.Game;
import com.garrilio.lib.data.Deserializer;
import com.garrilio.lib.util.DataReader;
import com.garrilio.lib.util.Util;

import java.io.InputStream;

public final class TileMap
{ 
  TileMap(String fileName)
  {
	InputStream inputStream = Util.openResource(fileName + ".map", (byte)3).read();
    try (inputStream)
    {
      Deserializer.readInto(this, new DataReader(inputStream));
      // These names are filled by readInto just above, so the loads must come after it.
      this.itemSet = MapItemSet.load(this.itemSetName);
      this.tileSet = TileSet.load(this.tileSetName);
      this.camera = SceneCamera.getInstance();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  // Draws only the tiles covered by the camera.
  public final void render(SpriteBatch batch)
  {
	    // Example: y 50, height 100, tileHeight 16 gives rows 3 to 9 (endRow = ceil(150 / 16) =
	    // 10). drawY is -2, so row 3 starts 2 pixels above the view.
	    short startRow = (short)(camera.y / this.tileHeight);
	    short startCol = (short)(camera.x / this.tileWidth);
	    short endRow = (short)Math.ceil((double)(camera.y + camera.height) / this.tileHeight);
	    short endCol = (short)Math.ceil((double)(camera.x + camera.width) / this.tileWidth);
	    // The offsets are negative remainders of the camera position, so the first column starts
	    // left of the view when the camera is not tile aligned.
	    short offsetX = (short)(-camera.x % this.tileWidth);
	    short drawY = (short)(-camera.y % this.tileHeight);
	    
	    for (int row = startRow; row < endRow; row++)
	    {
	      short drawX = offsetX;

	      for (int col = startCol; col < endCol; col++)
	      {
	        // Negative cells are skipped, while drawX still advances.
	        if (this.tiles[row][col] >= 0)
	        {
	          TileRegion region = this.itemSet.items[this.itemSet.getValue(this.tiles[row][col], (byte)0)];
	          MapItemSet.drawRegion(batch, Game.assets.get(this.itemSet.textureNames[region.textureIndex]), drawX, Util.flipY(drawY, region.srcHeight), 0.0F, 0.0F, region.srcX, region.srcY, region.srcWidth, region.srcHeight, this.itemSet.getValue(this.tiles[row][col], (byte)1), 1.0F, 1.0F, 0.0F);
	        }
	        drawX = (short)(drawX + this.tileWidth);
	      }
	      drawY = (short)(drawY + this.tileHeight);
	    }
	  }

  public String itemSetName;
  public String tileSetName;
  public short columns;
  public short rows;
  public byte tileWidth;
  public byte tileHeight;
  public byte[] attributes;
  public byte[][] tiles;
  public byte[][] tileFlags;
  public byte[][] tileLayer;
  private MapItemSet itemSet;
  TileSet tileSet;
  private SceneCamera camera;
  
}
