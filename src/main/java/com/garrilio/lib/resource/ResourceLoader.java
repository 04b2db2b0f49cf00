package com.garrilio.lib.resource;

import com.badlogic.gdx.Gdx;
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
    try (InputStream in = Gdx.files.internal(name).read())
    {
      return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
    catch (IOException e)
    {
      throw new RuntimeException(e);
    }
  }
}
