package com.garrilio.lib.engine;

import com.garrilio.lib.scene.SceneObject;

import java.util.HashSet;
import java.util.Set;

/**
 * The scripts that run: a level's, its objects', the camera's. An object with a registered script
 * is active; a query accepts the active objects it is asked about.
 */
public class ScriptManager
{
  private static final Set<Object> registered = new HashSet<Object>();

  /** Registers the script; false when there is none. */
  public static synchronized boolean register(String script)
  {
    if (script == null || script.length() == 0) {
      return false;
    }
    registered.add(script);
    return true;
  }

  public static synchronized void release(Object script)
  {
    registered.remove(script);
  }

  public boolean accept(SceneObject sceneObject)
  {
    synchronized (ScriptManager.class) {
      return sceneObject.script != null && registered.contains(sceneObject.script);
    }
  }
}
