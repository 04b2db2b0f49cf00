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
    // When depths are equal, y decides, so the lower y sorts first.
    return firstObject.depth == secondObject.depth ? (int)(firstObject.y - secondObject.y) : firstObject.depth - secondObject.depth;
  }
}
