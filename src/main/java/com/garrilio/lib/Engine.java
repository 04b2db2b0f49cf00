package com.garrilio.lib;

import aurelienribon.tweenengine.TweenManager;

import com.garrilio.lib.resource.ResourceLoader;

/**
 * The engine's frame state: the running tweens, the frame count and time, and the scale from the
 * view's pixels to the 854x480 screen.
 */
public final class Engine
{
  public static final TweenManager tweenManager = new TweenManager();
  public static float scaleX = 1.0F;
  public static float scaleY = 1.0F;
  /** The number of the current frame. */
  public static long frames;
  /** The seconds since the previous frame. */
  public static float delta;

  /** The game's side of the engine's life. */
  public interface Listener
  {
    void onPause();

    void onResume();

    void onStart();

    void loadSounds();
  }

  /** Stops every running tween. */
  public static void reset()
  {
    tweenManager.killAll();
  }

  /** Loads the animation resources ahead of their first use. */
  public static void preload(String[] resources)
  {
    for (String resource : resources) {
      ResourceLoader.load(resource);
    }
  }
}
