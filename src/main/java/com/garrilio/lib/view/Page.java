package com.garrilio.lib.view;

import com.garrilio.lib.ui.Node;

/**
 * One page of a PageList: its items in rows and columns, spaced by the first item's size.
 */
public class Page extends Node
{
  public int rows;
  public int columns;
  public Node firstItem;
  public int spacingX;
  public int spacingY;

  public Page(PageList parent)
  {
    super(parent);
  }

  /** Places the items in the grid from the page's corner. */
  void layout()
  {
    for (int i = 0; i < this.children.size; i++)
    {
      Node item = this.children.get(i);
      int column = this.columns > 0 ? i % this.columns : i;
      int row = this.columns > 0 ? i / this.columns : 0;
      item.setPosition(column * (this.firstItem.width + this.spacingX), row * (this.firstItem.height + this.spacingY));
    }
  }
}
