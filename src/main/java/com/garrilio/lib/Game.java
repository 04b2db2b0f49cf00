package com.garrilio.lib;

import com.garrilio.lib.graphics.Textures;

/**
 * The game's shared assets.
 */
public final class Game
{
  public static final Textures assets = new Textures();
}
