/*
 * Keeps key-value data in memory and in the SharedPreferences named by Config.CONF_DATA_FILE. put
 * only records a value as pending. get and contains look at the pending values first, then at the
 * stored strings, which are Base64 of a Java-serialized object. commit serializes every pending
 * value into one editor, writes it synchronously, and clears the pending values. Globals are a
 * separate concurrent map that is never written out.
 */
package com.garrilio.lib.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.garrilio.lib.Config;
import com.garrilio.lib.HlgeActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Values kept across launches: put keeps a value, commit writes the values put since the last
 * commit into the game's data file (Java serialization). Globals live while the game runs.
 */
public final class Storage
{
  /**
   * Pending values take precedence over stored ones until commit; a key put with null still counts
   * as present and reads as null.
   */
  private static final Map<String, Object> pending = new HashMap<String, Object>();
  private static final Map<String, Object> globals = new ConcurrentHashMap<String, Object>();

  private static SharedPreferences preferences()
  {
    // Needs HlgeActivity.instance, so these methods need startGame to have run.
    return HlgeActivity.instance.getSharedPreferences(Config.CONF_DATA_FILE, Context.MODE_PRIVATE);
  }

  public static synchronized boolean contains(String key)
  {
    return pending.containsKey(key) || preferences().contains(key);
  }

  /** The value put or committed under the key; null when there is none. */
  public static synchronized Object get(String key)
  {
    if (pending.containsKey(key)) {
      return pending.get(key);
    }
    String stored = preferences().getString(key, null);
    if (stored == null) {
      return null;
    }
    // Decodes with NO_WRAP, as commit encodes.
    try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(stored, Base64.NO_WRAP))))
    {
      return in.readObject();
    }
    catch (IOException | ClassNotFoundException e)
    {
      // A stored value whose class cannot be found, or whose bytes do not deserialize, throws
      // here.
      throw new IllegalStateException("stored value " + key + " cannot be read", e);
    }
  }

  public static synchronized void put(String key, Object value)
  {
    pending.put(key, value);
  }

  public static synchronized boolean getBoolean(String key)
  {
    // Only a stored Boolean true gives true; a missing key, false, or any other type gives false.
    return Boolean.TRUE.equals(get(key));
  }

  public static synchronized void commit()
  {
    SharedPreferences.Editor editor = preferences().edit();
    for (Map.Entry<String, Object> entry : pending.entrySet())
    {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      try (ObjectOutputStream out = new ObjectOutputStream(bytes))
      {
        // A value that is not Serializable fails the cast, and nothing from this commit is
        // written.
        out.writeObject((Serializable) entry.getValue());
      }
      catch (IOException e)
      {
        throw new IllegalStateException("value " + entry.getKey() + " cannot be stored", e);
      }
      editor.putString(entry.getKey(), Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
    }
    // commit writes before returning, unlike apply.
    editor.commit();
    pending.clear();
  }

  public static Object getGlobal(String key)
  {
    return globals.get(key);
  }

  public static void setGlobal(String key, Object value)
  {
    globals.put(key, value);
  }
}
