package com.garrilio.lib.scene;

import java.util.Comparator;

// Orders by depth, then by vertical position.
final class DepthComparator

  implements Comparator

{
	@Override
  public final int compare(Object first, Object second)
  {
    SceneObject firstObject = (SceneObject)first;
    SceneObject secondObject = (SceneObject)second;
    // When depths are equal, posY decides, so the lower posY sorts first.
    return firstObject.depth == secondObject.depth ? (int)(firstObject.posY - secondObject.posY) : firstObject.depth - secondObject.depth;
  }
}
