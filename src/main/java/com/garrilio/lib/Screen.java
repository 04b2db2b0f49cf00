package com.garrilio.lib;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * The engine's screen: the batch every frame draws into.
 */
public final class Screen
{
  public static final SpriteBatch batch = new SpriteBatch();

  /** Sends what the batch holds to the screen now. */
  public static void flush()
  {
    batch.flush();
  }
}
