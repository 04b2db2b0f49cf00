/*
 * Loads a map item set from a .mitem resource through the deserializer and reads single bytes of
 * its two-byte entries, which TileMap uses as a region index and a transform.
 */
package com.garrilio.lib.scene;

import com.garrilio.lib.data.Deserializer;
import com.garrilio.lib.resource.Resource;
import com.garrilio.lib.util.DataReader;
import com.garrilio.lib.util.Util;

import java.io.InputStream;

public final class MapItemSet extends Resource
{
  private MapItemSet(String name)
  {
    InputStream stream = Util.openResource(name + ".mitem", (byte)3).read();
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

  /**
   * Every call reads the file again; nothing is cached.
   */
  public static final MapItemSet load(String name)
  {
    return new MapItemSet(name);
  }

  // Each entry holds two bytes; the second argument picks one of them.
  public final byte getValue(int num, byte offset)
  {
    // Entry 5 with offset 1 reads data[11].
    return this.data[(2 * num + offset)];
  }
  
  public TileRegion[] items;
  public short count;
  public byte[] data;
  
}
