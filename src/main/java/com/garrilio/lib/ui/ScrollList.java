package com.garrilio.lib.ui;

/**
 * A list of items laid out in columns at the place of a position node.
 */
public class ScrollList extends Node
{
  public final NodeList items = new NodeList();

  public ScrollList(Node parent, int capacity)
  {
    super(parent);
  }

  public void setPositionNode(Node position)
  {
    setPosition(position.x, position.y);
    setSize(position.width, position.height);
  }

  public void addItem(Node item)
  {
    this.items.add(item);
    addChild(item);
  }

  /** Places the items left to right in rows of the given columns; the flags are not used. */
  public void layout(int columns, boolean... flags)
  {
    for (int i = 0; i < this.items.size; i++)
    {
      Node item = this.items.get(i);
      item.setPosition(i % columns * item.width, i / columns * item.height);
    }
  }
}
