package com.garrilio.lib.resource;

import com.badlogic.gdx.c_2;
import com.garrilio.lib.anim.AnimationData;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads resources from the assets.
 */
public final class ResourceLoader
{
  /** Loads an animation resource ahead of its first use. */
  public static void load(String resource)
  {
    AnimationData.load(resource);
  }

  /** The whole text of an asset. */
  public static String loadText(String name)
  {
    try (InputStream in = c_2.e.a(name).a())
    {
      return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
    catch (IOException e)
    {
      throw new RuntimeException(e);
    }
  }
}
