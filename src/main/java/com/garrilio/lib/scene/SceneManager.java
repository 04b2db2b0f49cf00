/*
 * Holds the current level and scene settings as static state. A factory must be set before load,
 * which reads a .sc resource, deserializes it into a Level, makes it current and then runs its
 * init; the camera follow target, flags and factory are stored for use elsewhere.
 */
package com.garrilio.lib.scene;

import com.garrilio.lib.data.Deserializer;
import com.garrilio.lib.util.Clock;
import com.garrilio.lib.util.DataReader;
import com.garrilio.lib.util.Debug;
import com.garrilio.lib.util.Util;

import java.io.InputStream;

public final class SceneManager
{
  private static Level current;
  public static byte[] buffer;
  public static ObjectCreator factory;
  public static int cameraFollowFlags;
  public static SceneObject cameraTarget;
  public static long timestampA = Clock.time;
  public static long timestampB = Clock.time;
  private static short[] scratchA = new short[4];
  private static short[] scratchB = new short[4];

  public static final Level getCurrent()
  {
    return current;
  }

  public static void setFactory(ObjectCreator creator)
  {
    factory = creator;
  }

  // A flags value of 0 falls back to 15.
  public static void setCameraFollow(SceneObject target, int followFlags)
  {
    cameraTarget = target;
    if (followFlags == 0)
    {
      if (Debug.enabled) {
        System.out.println(">>WARNNING: setCameraFollowBy(), flags=0 maybe invalid!the flag will be set default!");
      }
      // 15 sets the four lowest flag bits.
      followFlags = 15;
    }
    cameraFollowFlags = followFlags;
  }

  public static final synchronized void load(String path)
  {
    if (factory == null) {
      throw new RuntimeException("factory is null, you didn't call SceneObjectFactory.setFactory");
    }
      InputStream stream = Util.openResource(path + ".sc", (byte)4).read();
      try (stream)
      {
        // current is assigned before init so that code inside init, such as tile sprite creation,
        // gets this level from getCurrent.
        current = Deserializer.readLevel(new DataReader(stream));
        current.init();
      }
      catch (Exception e)
      {
        // Failures are only printed; if init throws, the new level stays current.
        e.printStackTrace();
      }
  }

  public interface ObjectCreator
  {
    SceneObject create(SceneObject source);
  }
  
}
