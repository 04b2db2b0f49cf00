package com.garrilio.lib.scene;

/**
 * One region of a tile object, at its offset, with its draw transform.
 */
public final class TilePlacement
{
  public short regionIndex;
  public short offsetX;
  public short offsetY;
  public byte transform;
}
