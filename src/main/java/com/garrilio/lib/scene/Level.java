/*
 * Sets up a level once its fields are filled in. init loads layer resources and the tile map,
 * turns map cells into tile sprites, registers scripts for the level and its objects, then sizes
 * the shared camera and places it around the first object. Each frame, render draws the map,
 * attached objects and overlays; onTouch picks the selected object used by the isInside queries.
 */
package com.garrilio.lib.scene;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.garrilio.lib.Config;
import com.garrilio.lib.engine.ScriptManager;
import com.garrilio.lib.resource.ResourceLoader;
import com.garrilio.lib.util.Util;

import java.util.ArrayList;
import java.util.Comparator;

public final class Level
{
  public void init()
  {
	for (Layer layer : this.layers)
    {
      // Layer resources are loaded before any object attaches, since attaching builds animations
      // from level.layers.
      ResourceLoader.load(layer.resource);
    }
    {
      this.map = new TileMap(this.mapName);
    }
    { 
      // The first entry of objects becomes the start object, so the list must not be empty; the
      // camera and onTouch fall back to it.
      SceneObject first = this.objects.get(0);
      this.startObject = first;
      if (ScriptManager.register(first.script)) {
    	  this.activeObjects.add(first);
      }
    }
    {
      // Turns every map cell that references a tile object into a sprite.
      TileMap tileMap = this.map;
      ArrayList tileSprites = new ArrayList();
      // SceneManager.load assigns this level to current before calling init, so this returns the
      // level being built.
      Level currentLevel = SceneManager.getCurrent();
      for (int i = 0; i < tileMap.rows; i++) {
          for (int j = 0; j < tileMap.columns; j++) {
              // -1 means no tile object; other values index tileSet.objects. Example: column 3
              // with tileWidth 16 gives x 48.
              if (tileMap.tileFlags[i][j] != -1) {
                  TileSprite tileSprite = new TileSprite();
                  tileSprite.layout = tileMap.tileSet.objects[tileMap.tileFlags[i][j]];
                  tileSprite.x = ((short)(tileMap.tileWidth * j));
                  tileSprite.y = ((short)(tileMap.tileHeight * i));
                  tileSprite.onAttach(currentLevel);
                  tileSprites.add(tileSprite);
              }
          }
      }
      // Tile sprites are appended after the loaded objects, so they are refreshed, script-checked
      // and drawn after them.
      this.objects.addAll(tileSprites);      
    }
    ScriptManager.register(this.levelName);
    for (SceneObject sceneObject : this.objects)
    {
      sceneObject.refresh();
      if (ScriptManager.register(sceneObject.script)) {
        this.activeObjects.add(sceneObject);
      }
    }
    // The view is the screen size capped by the map size; with a 480-pixel screen and 40 columns
    // of 16 pixels (640), i is 480 and the bounds give maxX 640 - 480 = 160.
    int i = Config.CONF_SCREEN_WIDTH < this.map.tileWidth * this.map.columns ? Config.CONF_SCREEN_WIDTH : this.map.tileWidth * this.map.columns;
    int j = Config.CONF_SCREEN_HEIGHT < this.map.tileHeight * this.map.rows ? Config.CONF_SCREEN_HEIGHT : this.map.tileHeight * this.map.rows;
    SceneCamera.getInstance().setSize(i, j);
    SceneCamera.instance.level = this;
    SceneCamera.instance.setBounds(this.map.columns * this.map.tileWidth - i, this.map.rows * this.map.tileHeight - j);
    // updatePosition clamps this centred position and attaches unattached objects, which is why
    // the camera's level is set first.
    SceneCamera.instance.updatePosition(this.startObject.x - i / 2, this.startObject.y - j / 2);
  }

  public final boolean isInside(float x, float y)
  {
    return this.selected.isInside(x, y);
  }

  public final boolean isInsideTile(int i,int j)
  {
    return this.selected.isInsideTile(i, j);
  }

  // Selects the first object under the point that handles the touch, otherwise the start object.
  public final void onTouch(int x, int y)
  {
    for (SceneObject sceneObject : this.objects) {
        if (!(sceneObject instanceof SceneObject) || !Util.contains(x, y, sceneObject.bounds))
        {
          continue;
        }
        // Only the first object whose bounds contain the point is asked; a null result breaks out
        // and the start object takes the touch.
        if (sceneObject.handleTouch(x, y) != null)
        {
          this.selected = sceneObject;
          return;
        }
        break;
    }
    this.selected = this.startObject;
    this.startObject.handleTouch(x, y);
  }

  public final void render(SpriteBatch batch, float offsetX, float offsetY)
  {
	// The level script is released only once, on the first rendered frame.
	if (!this.initialized) {
		this.initialized = true;
		ScriptManager.release(this.levelName);
	}
    this.map.render(batch);
      for (SceneObject sceneObject : this.objects)
      {
        if (!sceneObject.attached) {
          continue;
        }
        sceneObject.draw(batch, sceneObject.x - offsetX, sceneObject.y - offsetY);
      }
    // Overlays come after every object, so they appear on top, and they are drawn whether attached
    // or not.
    for (SceneObject sceneObject : this.overlays) {
        sceneObject.draw(batch, sceneObject.x - offsetX, sceneObject.y - offsetY);
    }
  }

  // Stops at the first attached active object that blocks or is accepted by the query.
  public void collectVisible(ScriptManager query)
  {
	  for (SceneObject sceneObject : this.activeObjects) {
	      if (sceneObject.attached && ((sceneObject.blocking) || (query.accept(sceneObject)))) {
	          break;
	      }
	  }
  }
  
  private static Comparator<SceneObject> depthComparator = new DepthComparator();
  public String levelName;
  public int id;
  public String title;
  public String script;
  public String mapName;
  public Layer[] layers;
  public ArrayList<SceneObject> objects;
  public Pattern[] patterns;
  public TileMap map;
  public SceneObject startObject;
  private SceneObject selected;
  public ArrayList<SceneObject> overlays = new ArrayList(1);
  ArrayList<SceneObject> activeObjects = new ArrayList();
  public boolean initialized = false;
}
