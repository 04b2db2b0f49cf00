package com.garrilio.lib.scene;

import com.garrilio.lib.graphics.Animation;
import com.garrilio.lib.graphics.Renderers;
import com.garrilio.lib.engine.Entity;
import com.garrilio.lib.resource.Frame;

import java.util.Vector;

public class SceneObject extends Entity
{
  public static final short[] defaultBounds = { -10, -10, 4, 4 };
  public SceneObject()
  {
	super(null);
    this.index = -1;
    this.children = new Vector();
  }

  public void onAttach(Level level)
  {
    this.level = level;
    this.attached = true;
    // The Animation is created once, so reattaching keeps the existing one. layerIndex must index
    // level.layers.
    if (this.component == null)
    {
      this.component = new Animation(level.layers[this.layerIndex].resource, this.animationId);
      ((Animation) this.component).setOwner(this);
    }
  }

  // Takes the size of the given animation's frame.
  public final void loadAnimation(String resource, short action)
  {
    // A separate holder loads the animation, so this object's own component is not changed and only
    // the frame size is copied.
    SceneObject holder = new SceneObject();
    holder.setComponent(Renderers.create(resource, action));
    try
    {
      // On failure the error is printed and width and height keep their previous values.
      Frame frame = ((Animation)holder.component).animationData.getFrame(action, false);
      this.width = frame.getWidth();
      this.height = frame.getHeight();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  @Override
  public final void onReset()
  {
    super.onReset();
  }
  
  public final void refresh()
  {
    this.dirty = false;
    this.children.removeAllElements();
    // The anchor is cast to short, dropping any fractional part.
    this.cellX=(short) getAnchorX();
    this.cellY=(short) getAnchorY();
  }
  
  public final short[] getBox()
  {
    return this.hitBox;
  }
  
  public static void noop() {}
  
  public boolean attached;
  public Level level;
  public short cellX;
  public short cellY;
  public boolean dirty;
  public short[] hitBox = new short[4];
  public int index;
  public short[] collisionBox = new short[4];
  public Vector children;
  boolean removed = false;
  boolean paused = false;
}
