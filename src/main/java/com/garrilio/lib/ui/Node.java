package com.garrilio.lib.ui;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.garrilio.lib.graphics.Animation;
import com.garrilio.lib.screen.ScreenManager;

import java.util.HashMap;
import java.util.Map;

/**
 * A node of the scene graph. Positions are relative to the parent; a screen's root sits at 0, 0
 * of the 854x480 screen. The component is what the node shows: an Animation or a TextLabel.
 */
public class Node
{
  public Node parent;
  public final NodeList children = new NodeList();
  public String name;
  /** A screen root's id. */
  public short id;
  public short kind;
  /** The menu action a touch sends to the screen handler; 0 for none. */
  public byte menuAction;
  public boolean touchable;
  public float x;
  public float y;
  public float width;
  public float height;
  public float originX;
  public float originY;
  public float rotation;
  public float scaleX = 1.0F;
  public float scaleY = 1.0F;
  public float alpha = 1.0F;
  public int color = -1;
  public Object component;
  public short[] params;
  private boolean visible = true;
  private boolean enabled = true;
  private final Map<Integer, NodeEvents.Callback> listeners = new HashMap<Integer, NodeEvents.Callback>();

  static
  {
    Tween.registerAccessor(Node.class, new NodeAccessor());
  }

  public Node(Node parent)
  {
    this.parent = parent;
  }

  public void setVisible(boolean visible)
  {
    this.visible = visible;
  }

  public boolean isVisible()
  {
    return this.visible;
  }

  public void setEnabled(boolean enabled)
  {
    this.enabled = enabled;
  }

  public boolean isEnabled()
  {
    return this.enabled;
  }

  public void setPosition(float x, float y)
  {
    this.x = x;
    this.y = y;
  }

  public void setScale(float scaleX, float scaleY)
  {
    this.scaleX = scaleX;
    this.scaleY = scaleY;
  }

  /** Scales about the pivot px, py of the node. */
  public void scaleAround(float px, float py, float scaleX, float scaleY)
  {
    this.originX = px;
    this.originY = py;
    setScale(scaleX, scaleY);
  }

  public void setSize(float width, float height)
  {
    this.width = width;
    this.height = height;
  }

  public void setAlpha(float alpha)
  {
    this.alpha = alpha;
  }

  public void setColor(int color)
  {
    this.color = color;
  }

  /** Shows the component; a node without a size takes the size of the animation's frame. */
  public void setComponent(Object component)
  {
    this.component = component;
    if (component instanceof Animation) {
      ((Animation) component).setOwner(this);
    }
  }

  /** Copies the look and place of the source; children are not copied. */
  public void copyFrom(Node source)
  {
    this.name = source.name;
    this.kind = source.kind;
    this.menuAction = source.menuAction;
    this.touchable = source.touchable;
    this.x = source.x;
    this.y = source.y;
    this.width = source.width;
    this.height = source.height;
    this.originX = source.originX;
    this.originY = source.originY;
    this.rotation = source.rotation;
    this.scaleX = source.scaleX;
    this.scaleY = source.scaleY;
    this.alpha = source.alpha;
    this.color = source.color;
    this.visible = source.visible;
    this.enabled = source.enabled;
    this.params = source.params == null ? null : source.params.clone();
    if (source.component instanceof Animation) {
      setComponent(((Animation) source.component).copy());
    } else if (source.component instanceof TextLabel) {
      setComponent(((TextLabel) source.component).copy());
    } else {
      this.component = source.component;
    }
  }

  /** Draws the component, then the children, with this node at x, y. */
  public void draw(SpriteBatch batch, float x, float y)
  {
    if (!this.visible) {
      return;
    }
    if (this.component instanceof Animation)
    {
      Animation animation = (Animation) this.component;
      if (animation.step()) {
        fire(NodeEvents.ANIMATION_END);
      }
      animation.draw(batch, x, y);
    }
    else if (this.component instanceof TextLabel)
    {
      ((TextLabel) this.component).draw(batch, x, y);
    }
    for (Node child : this.children) {
      child.draw(batch, x + child.x, y + child.y);
    }
  }

  /** Sends the update event to this node and its children. */
  public void update()
  {
    fire(NodeEvents.UPDATE);
    for (Node child : this.children) {
      child.update();
    }
  }

  public float getDrawX()
  {
    return this.parent == null ? this.x : this.parent.getDrawX() + this.x;
  }

  public float getDrawY()
  {
    return this.parent == null ? this.y : this.parent.getDrawY() + this.y;
  }

  public float getCenterX()
  {
    return this.x + this.width / 2;
  }

  public float getCenterY()
  {
    return this.y + this.height / 2;
  }

  /** A touch on this node: one with a menu action sends it to the screen handler. */
  public boolean onTouch(float x, float y)
  {
    if (this.menuAction > 0 && ScreenManager.handler != null)
    {
      ScreenManager.handler.currentScreen = ScreenManager.getTopScreen();
      ScreenManager.handler.onMenuAction(this.menuAction);
      return true;
    }
    return false;
  }

  /** Finds the touched node below x, y (in the parent's space), deepest and topmost first. */
  public boolean touch(float x, float y)
  {
    if (!this.visible || !this.enabled) {
      return false;
    }
    float localX = x - this.x;
    float localY = y - this.y;
    Node[] nodes = new Node[this.children.size];
    int count = 0;
    for (Node child : this.children) {
      nodes[count++] = child;
    }
    for (int i = count - 1; i >= 0; i--) {
      if (nodes[i].touch(localX, localY)) {
        return true;
      }
    }
    boolean inside = localX >= 0 && localY >= 0 && localX < this.width * this.scaleX && localY < this.height * this.scaleY;
    return inside && (this.touchable || this.menuAction > 0) && onTouch(x, y);
  }

  /** The first descendant with this name, depth first. */
  public Node findChild(String name)
  {
    for (Node child : this.children)
    {
      if (name.equals(child.name)) {
        return child;
      }
      Node found = child.findChild(name);
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  public void setListener(int event, NodeEvents.Callback callback)
  {
    synchronized (this.listeners) {
      this.listeners.put(event, callback);
    }
  }

  private void fire(int event)
  {
    NodeEvents.Callback callback;
    synchronized (this.listeners) {
      callback = this.listeners.get(event);
    }
    if (callback != null && callback.onFinish())
    {
      synchronized (this.listeners) {
        if (this.listeners.get(event) == callback) {
          this.listeners.remove(event);
        }
      }
    }
  }

  /** Called once the node's layout children exist. */
  protected void loadContent()
  {
  }

  /** Places this node on the other's position. */
  public void attachTo(Node other)
  {
    setPosition(other.x, other.y);
  }

  public void addChild(Node child)
  {
    child.parent = this;
    this.children.add(child);
  }

  public void removeChild(Node child)
  {
    this.children.remove(child);
  }

  /** Back to a plain visible node, with no listeners. */
  public void onReset()
  {
    this.visible = true;
    this.enabled = true;
    this.rotation = 0;
    this.scaleX = 1.0F;
    this.scaleY = 1.0F;
    this.alpha = 1.0F;
    this.color = -1;
    synchronized (this.listeners) {
      this.listeners.clear();
    }
  }

  /** Sets the parent; a node with nothing to show takes a copy of the parent's look. */
  public void setParent(Node parent)
  {
    if (parent != null && this.component == null) {
      copyFrom(parent);
    }
    this.parent = parent;
  }
}
