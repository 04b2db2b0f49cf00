package com.garrilio.lib.view;

import com.garrilio.lib.ui.Node;

/**
 * Pages side by side behind a viewport; one page shows at a time.
 */
public class PageList extends Node
{
  public short count;
  public Page[] pages;
  public float scrollOffset;
  public OnPageChangeListener listener;
  private short current;

  public interface OnPageChangeListener
  {
    void onPageChanged(int page);
  }

  public PageList(Node parent)
  {
    super(parent);
  }

  /** Takes the viewport node's place and size. */
  public void setViewport(Node viewport)
  {
    setPosition(viewport.x, viewport.y);
    setSize(viewport.width, viewport.height);
  }

  /** Makes the pages the children, one viewport width apart from the origin, and shows the current one. */
  public void refresh()
  {
    this.children.clear();
    this.count = (short) this.pages.length;
    for (int i = 0; i < this.count; i++)
    {
      Page page = this.pages[i];
      page.layout();
      page.setPosition(this.originX - this.x + i * this.width - this.scrollOffset, this.originY - this.y);
      page.setVisible(i == this.current);
      addChild(page);
    }
  }

  public void showPage(short page)
  {
    this.current = page;
    this.scrollOffset = page * this.width;
    refresh();
    if (this.listener != null) {
      this.listener.onPageChanged(page);
    }
  }
}
