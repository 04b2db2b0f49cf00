/*
 * Bridges the tween engine to a node: getValues copies the current values into the array and
 * returns how many it wrote, and setValues writes tweened values back through the node's setters.
 */
package com.garrilio.lib.ui;

import aurelienribon.tweenengine.TweenAccessor;

/**
 * Lets tweens move (type 0), scale (type 1) and fade (any other type) a node.
 */
public final class NodeAccessor implements TweenAccessor<Node>
{
  @Override
  public int getValues(Node target, int type, float[] values)
  {
    switch (type)
    {
    case 0:
      values[0] = target.x;
      values[1] = target.y;
      // The returned count, 2 here and 1 for alpha, tells the engine how many slots of values to
      // tween.
      return 2;
    case 1:
      values[0] = target.scaleX;
      values[1] = target.scaleY;
      return 2;
    default:
      values[0] = target.alpha;
      return 1;
    }
  }

  @Override
  public void setValues(Node target, int type, float[] values)
  {
    switch (type)
    {
    case 0:
      target.setPosition(values[0], values[1]);
      break;
    case 1:
      target.setScale(values[0], values[1]);
      break;
    default:
      target.setAlpha(values[0]);
      break;
    }
  }
}
