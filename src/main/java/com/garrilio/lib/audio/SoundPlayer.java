/*
 * Plays short sounds through one SoundPool, built when first needed, and music through one
 * MediaPlayer at a time, both from the assets' sound/ folder. Sound ids are cached by name after
 * the first load. Names that failed to open are remembered and never tried again. The last music
 * name and its loop flag are kept so resumeMusic can start the music again. Every method is
 * synchronized on the class.
 */
package com.garrilio.lib.audio;

import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.Log;

import com.garrilio.lib.HlgeActivity;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Sounds (SoundPool) and music (MediaPlayer) from the assets' sound/ folder. A sound file that is
 * not there is reported once and skipped.
 */
public final class SoundPlayer
{
  public static boolean musicEnabled = true;
  public static boolean soundEnabled = true;
  /** The music last asked for, which resumes when music is enabled again. */
  public static String music;
  private static boolean musicLoop;
  private static MediaPlayer player;
  private static SoundPool pool;
  private static final Map<String, Integer> sounds = new HashMap<String, Integer>();
  private static final Set<String> missing = new HashSet<String>();

  /**
   * Returns null for a name already known to be missing without touching the assets again.
   */
  private static synchronized AssetFileDescriptor open(String name)
  {
    if (missing.contains(name)) {
      return null;
    }
    try
    {
      return HlgeActivity.instance.getAssets().openFd("sound/" + name);
    }
    catch (IOException e)
    {
      missing.add(name);
      Log.w("SoundPlayer", "sound " + name + " is missing");
      return null;
    }
  }

  public static synchronized void preload(String... names)
  {
    if (pool == null) {
      // At most 8 sounds play at once.
      pool = new SoundPool.Builder().setMaxStreams(8).setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build()).build();
    }
    for (String name : names)
    {
      // A name already loaded skips open, so each sound is loaded into the pool once.
      AssetFileDescriptor file = sounds.containsKey(name) ? null : open(name);
      if (file != null) {
        // SoundPool loads in the background, so a sound played on the call that first loads it may
        // not sound yet.
        sounds.put(name, pool.load(file, 1));
      }
    }
  }

  public static synchronized void playSound(String name)
  {
    if (!soundEnabled) {
      return;
    }
    preload(name);
    Integer id = sounds.get(name);
    if (id != null) {
      // Plays at full volume on both channels, with priority 1, no loop and normal rate.
      pool.play(id, 1, 1, 1, 0, 1);
    }
  }

  public static synchronized void playMusic(String name, boolean loop)
  {
    // The name and loop flag are recorded even while music is disabled, so resumeMusic can start
    // the music later.
    music = name;
    musicLoop = loop;
    if (player != null)
    {
      // The old player is released first, so every request stops the current music.
      player.release();
      player = null;
    }
    if (!musicEnabled) {
      return;
    }
    AssetFileDescriptor file = open(name);
    if (file == null) {
      return;
    }
    try
    {
      player = new MediaPlayer();
      player.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
      player.setLooping(loop);
      player.prepare();
      player.start();
    }
    catch (IOException e)
    {
      Log.w("SoundPlayer", "music " + name + " cannot play", e);
    }
  }

  public static synchronized void setMusicEnabled(boolean enabled)
  {
    musicEnabled = enabled;
    if (!enabled && player != null) {
      // Pausing rather than releasing lets resumeMusic continue from the same point.
      player.pause();
    }
  }

  public static synchronized void setSoundEnabled(boolean enabled)
  {
    soundEnabled = enabled;
  }

  public static synchronized void resumeMusic()
  {
    if (!musicEnabled || music == null) {
      return;
    }
    if (player != null) {
      player.start();
    } else {
      playMusic(music, musicLoop);
    }
  }
}
