/*
 * Builds a node's renderer: an Animation from a resource name and action, or a TextLabel from a
 * text spec.
 */
package com.garrilio.lib.graphics;

import com.garrilio.lib.ui.TextLabel;

/**
 * Makes the components nodes show.
 */
public final class Renderers
{
  public static Animation create(String resource, int action)
  {
    return new Animation(resource, (short) action);
  }

  public static TextLabel create(String textSpec)
  {
    return new TextLabel(textSpec);
  }
}
