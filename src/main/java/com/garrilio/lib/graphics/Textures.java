package com.garrilio.lib.graphics;

import android.util.Log;

import com.badlogic.gdx.Gdx;

import java.util.HashSet;
import java.util.Set;

/**
 * The images the renderer draws, by asset path. The renderer is a stand-in, so a texture is its
 * checked path; a missing image is reported once.
 */
public final class Textures
{
  private final Set<String> checked = new HashSet<String>();

  public static void load(String[] names)
  {
    if (names != null) {
      for (String name : names) {
        com.garrilio.lib.Game.assets.get(name);
      }
    }
  }

  /** The texture of the image. */
  public synchronized Object get(String name)
  {
    if (this.checked.add(name) && !Gdx.files.internal(name).exists()) {
      Log.w("Textures", "image " + name + " is missing");
    }
    return name;
  }
}
