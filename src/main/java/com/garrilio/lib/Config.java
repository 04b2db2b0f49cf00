package com.garrilio.lib;

/**
 * The engine's settings, filled from the game's CONF_ fields of the same names when it starts.
 */
public final class Config
{
  public static int CONF_SCREEN_WIDTH = 854;
  public static int CONF_SCREEN_HEIGHT = 480;
  public static String CONF_LOADING_FORM = "loading";
  public static String CONF_DATA_FILE = "data";
}
