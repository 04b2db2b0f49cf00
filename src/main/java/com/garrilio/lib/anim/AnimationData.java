package com.garrilio.lib.anim;

import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garrilio.lib.resource.Frame;
import com.garrilio.lib.resource.ResourceLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * An animation resource: asset anim/NAME.json, {"actions": {"ACTION": [frameCount, width, height]}},
 * drawn from the image anim/NAME.png. Each resource is read once.
 */
public final class AnimationData
{
  private static final Map<String, AnimationData> loaded = new HashMap<String, AnimationData>();
  public final String name;
  /** The image the resource is drawn from. */
  public final String image;
  private final JSONObject actions;

  private AnimationData(String name, JSONObject actions)
  {
    this.name = name;
    this.image = "anim/" + name + ".png";
    this.actions = actions;
  }

  public static synchronized AnimationData load(String name)
  {
    AnimationData data = loaded.get(name);
    if (data == null)
    {
      JSONObject actions = new JSONObject();
      try
      {
        actions = JSONObject.parseObject(ResourceLoader.loadText("anim/" + name + ".json")).getJSONObject("actions");
      }
      catch (RuntimeException e)
      {
        Log.w("AnimationData", "animation resource " + name + " is missing");
      }
      data = new AnimationData(name, actions);
      loaded.put(name, data);
    }
    return data;
  }

  /** The number of frames of the action; 1 for an action the resource lacks. */
  public int getFrameCount(int action)
  {
    JSONArray entry = this.actions.getJSONArray(String.valueOf(action));
    return entry == null ? 1 : entry.getIntValue(0);
  }

  /** The frame size of the action; flipped frames have the same size. */
  public Frame getFrame(int action, boolean flip)
  {
    JSONArray entry = this.actions.getJSONArray(String.valueOf(action));
    return entry == null ? new Frame(0, 0) : new Frame(entry.getIntValue(1), entry.getIntValue(2));
  }
}
