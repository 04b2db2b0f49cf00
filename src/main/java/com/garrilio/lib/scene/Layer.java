package com.garrilio.lib.scene;

/**
 * A layer of a level: the animation resource its objects are drawn from.
 */
public final class Layer
{
  public String resource;
}
