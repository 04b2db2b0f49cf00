/*
 * Keeps one shared camera entity that Level.init sizes, bounds and links to its level. Each move
 * is clamped between the min and max corners, after which every level object not yet attached is
 * attached.
 */
package com.garrilio.lib.scene;

import com.garrilio.lib.engine.Entity;
import com.garrilio.lib.engine.ScriptManager;

public final class SceneCamera extends Entity
{
  private SceneCamera()
  {
	super(null);
    this.zoom = 1.0F;
  }

  public static final SceneCamera getInstance()
  {
    if (instance == null) {
    	// Created lazily on first use; reset does not clear this reference.
    	instance = new SceneCamera();
    }
    return instance;
  }

  public static void reset()
  {
    ScriptManager.release(instance);
  }
  
  final void setBounds(int maxX, int maxY)
  {
    this.maxX = maxX;
    this.maxY = maxY;
  }
  
  // Keeps the camera inside the map bounds, then attaches the objects not yet attached.
  @Override
  public final void updatePosition(float x, float y)
  {
    super.updatePosition(x, y);
    
    // minX and minY stay 0 unless set; with maxX 160, an x of 200 becomes 160 and -5 becomes 0.
    if (this.x < this.minX)
    {
      this.x = this.minX;
      x=this.x; y=this.y;
    }
    else if (this.x >= this.maxX)
    {
      this.x = this.maxX;
      x=this.x; y=this.y;
    }
    if (this.y < this.minY)
    {
      this.y = this.minY;
      x=this.x; y=this.y;
    }
    else if (this.y >= this.maxY)
    {
      this.y = this.maxY;
      x=this.x; y=this.y;
    }
      for (SceneObject sceneObject : this.level.objects)
      {
        if (!(sceneObject instanceof SceneObject)) {
          continue;
        }
        if (!sceneObject.attached) {
          sceneObject.onAttach(this.level);
        }
      }
  }
  
  Level level;
  float zoom;
  public int maxY;
  public int maxX;
  public int minX;
  public int minY;
  public static   SceneCamera instance;
  
}
