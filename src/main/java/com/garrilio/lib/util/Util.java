package com.garrilio.lib.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.garrilio.lib.Config;

/**
 * Geometry and file helpers.
 */
public final class Util
{
  /** Whether the point lies in the box {x, y, width, height}. */
  public static boolean contains(int x, int y, short[] box)
  {
    return x >= box[0] && y >= box[1] && x < box[0] + box[2] && y < box[1] + box[3];
  }

  /** Whether the boxes {left, top, right, bottom} overlap. */
  public static boolean intersects(short[] first, short[] second)
  {
    return first[0] < second[2] && second[0] < first[2] && first[1] < second[3] && second[1] < first[3];
  }

  /** An asset file; levels (type 4) and their maps and sets (type 3) lie at the assets' root. */
  public static FileHandle openResource(String name, byte type)
  {
    return Gdx.files.internal(name);
  }

  /** Turns a top-down y of something this high into the renderer's bottom-up y. */
  public static float flipY(float y, short height)
  {
    return Config.CONF_SCREEN_HEIGHT - y - height;
  }
}
