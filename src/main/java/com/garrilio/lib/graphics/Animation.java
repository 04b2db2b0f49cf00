package com.garrilio.lib.graphics;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.garrilio.lib.Engine;
import com.garrilio.lib.Game;
import com.garrilio.lib.anim.AnimationData;
import com.garrilio.lib.resource.Frame;
import com.garrilio.lib.ui.Node;

/**
 * Plays one action of an animation resource. Modes: 1 loops over the action's frames, 2 plays
 * them once and then holds the last (the owner gets event 2), 4 holds the listed frame.
 */
public class Animation
{
  public AnimationData animationData;
  public short action;
  public Node owner;
  private byte mode = 1;
  private short[] frames = { 0 };
  private int frame;
  private float speed = 0.1F;
  private float time;
  private boolean ended;
  private long steppedFrame = -1;

  public Animation(String resource, short action)
  {
    this.animationData = AnimationData.load(resource);
    this.action = action;
  }

  /** The node that shows this animation; a node without a size takes the frame's. */
  public void setOwner(Node owner)
  {
    this.owner = owner;
    if (owner.width == 0 && owner.height == 0)
    {
      Frame frame = this.animationData.getFrame(this.action, false);
      owner.setSize(frame.getWidth(), frame.getHeight());
    }
  }

  public void play(byte mode, short[] frames)
  {
    this.mode = mode;
    this.frames = frames;
    this.frame = frames.length > 0 ? frames[0] : 0;
    this.time = 0;
    this.ended = false;
  }

  public void setAction(short action)
  {
    this.action = action;
    this.frame = this.mode == 4 && this.frames.length > 0 ? this.frames[0] : 0;
    this.time = 0;
    this.ended = false;
  }

  /** Seconds each frame shows. */
  public void setSpeed(float speed)
  {
    this.speed = speed;
  }

  public int getFrameIndex()
  {
    return this.frame;
  }

  /** Advances by this engine frame's time, once per frame; true when a mode 2 play just ended. */
  public boolean step()
  {
    if (this.steppedFrame == Engine.frames || this.mode == 4) {
      return false;
    }
    this.steppedFrame = Engine.frames;
    int count = this.animationData.getFrameCount(this.action);
    this.time += Engine.delta;
    while (this.time >= this.speed && this.speed > 0 && !this.ended)
    {
      this.time -= this.speed;
      if (this.mode != 2) {
        this.frame = (this.frame + 1) % count;
      } else if (this.frame + 1 >= count) {
        this.ended = true;
        return true;
      } else {
        this.frame++;
      }
    }
    return false;
  }

  public void draw(SpriteBatch batch, float x, float y)
  {
    Frame size = this.animationData.getFrame(this.action, false);
    batch.draw(Game.assets.get(this.animationData.image), x, y, size.getWidth(), size.getHeight());
  }

  public Animation copy()
  {
    Animation animation = new Animation(this.animationData.name, this.action);
    animation.mode = this.mode;
    animation.frames = this.frames;
    animation.frame = this.frame;
    animation.speed = this.speed;
    return animation;
  }
}
