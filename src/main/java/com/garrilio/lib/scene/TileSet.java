/*
 * Loads a tile set from a .bitem resource and keeps the most recently loaded one as a single
 * cached instance; TileSprite draws from its regions, texture index data and layouts.
 */
package com.garrilio.lib.scene;

import com.garrilio.lib.data.Deserializer;
import com.garrilio.lib.resource.Resource;
import com.garrilio.lib.util.DataReader;
import com.garrilio.lib.util.Util;

import java.io.InputStream;

public final class TileSet extends Resource
{
  private static TileSet instance;
  String        name;
  public byte         width;
  public byte         height;
  public byte[] data;
  public short       flags;
  public TileRegion[] tiles;
  public TileLayout[] objects;

  private TileSet(String fileName)
  {
    InputStream stream = Util.openResource(fileName + ".bitem", (byte)3).read();
    try (stream)
    {
      Deserializer.readInto(this, new DataReader(stream));
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    init();
  }

  // Reuses the last loaded tile set while the same name is requested.
  public static TileSet load(String fileName)
  {
    // Only one set is cached, so alternating between two names reloads every time.
    if ((instance == null) || (!fileName.equals(instance.name))) {
      instance = new TileSet(fileName);
    }
    return instance;
  }
  
  @Override
  public final void clear()
  {
    // Only data and tiles are dropped; objects stays.
    this.data = null;
    this.tiles = null;
  }
  
}
