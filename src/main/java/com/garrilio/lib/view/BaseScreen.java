package com.garrilio.lib.view;

import com.garrilio.lib.ui.Node;

/**
 * The root node of a screen's layout.
 */
public class BaseScreen extends Node
{
  public BaseScreen(Node parent)
  {
    super(parent);
  }

  /** The game is paused while this screen is on top. */
  public void onPause()
  {
  }

  /** The game resumes with this screen on top. */
  public void onResume()
  {
  }
}
