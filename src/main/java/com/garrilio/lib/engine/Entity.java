package com.garrilio.lib.engine;

import com.garrilio.lib.ui.Node;
import com.garrilio.lib.util.Util;

/**
 * A node placed in a level: drawn by depth, touched within its bounds ({x, y, width, height} in
 * level space), and run by its script.
 */
public class Entity extends Node
{
  public int depth;
  public short[] bounds = new short[4];
  public boolean blocking;
  public String script;
  public byte layerIndex;
  public short animationId;
  public int eventMask;

  public Entity(Node parent)
  {
    super(parent);
  }

  public void updatePosition(float x, float y)
  {
    setPosition(x, y);
  }

  public float getAnchorX()
  {
    return this.x + this.width / 2;
  }

  public float getAnchorY()
  {
    return this.y + this.height / 2;
  }

  /** This entity when it takes a touch at x, y of the level, else null. */
  public Object handleTouch(int x, int y)
  {
    return isInside(x, y) && (this.touchable || this.script != null) ? this : null;
  }

  public boolean isInside(float x, float y)
  {
    return Util.contains((int) x, (int) y, this.bounds);
  }

  /** Whether the tile at column i, row j of a grid of this entity's size lies within its bounds. */
  public boolean isInsideTile(int i, int j)
  {
    return isInside(i * this.width, j * this.height);
  }
}
