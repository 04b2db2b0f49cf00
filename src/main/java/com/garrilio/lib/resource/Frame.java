/*
 * Holds one frame's size, narrowed to short when built, so a width of 40000 is stored as -25536.
 */
package com.garrilio.lib.resource;

/**
 * The size of one animation frame.
 */
public final class Frame
{
  private final short width;
  private final short height;

  public Frame(int width, int height)
  {
    this.width = (short) width;
    this.height = (short) height;
  }

  public short getWidth()
  {
    return this.width;
  }

  public short getHeight()
  {
    return this.height;
  }
}
