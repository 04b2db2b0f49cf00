package com.garrilio.lib.ui;

/**
 * Events a node reports to the callback set with Node.setListener.
 */
public final class NodeEvents
{
  /** The node's animation, played in mode 2, reached its end. */
  public static final int ANIMATION_END = 2;
  /** Sent on every update of the node. */
  public static final int UPDATE = 4;

  public interface Callback
  {
    /** Returns true when the callback is done and is to be removed. */
    boolean onFinish();
  }
}
