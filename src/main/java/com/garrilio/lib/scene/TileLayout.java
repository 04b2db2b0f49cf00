package com.garrilio.lib.scene;

/**
 * A tile object: regions of its tile set placed together.
 */
public final class TileLayout
{
  public TilePlacement[] placements;
  public TileSet tileSet;
}
