package com.garrilio.lib.scene;

/**
 * A source region of one of a set's textures.
 */
public final class TileRegion
{
  public byte textureIndex;
  public short srcX;
  public short srcY;
  public short srcWidth;
  public short srcHeight;
}
