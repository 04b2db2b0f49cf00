/*
 * Reuses Node instances: obtain takes the oldest recycled node, resets it and reparents it, or
 * builds a new one when the pool is empty; recycle returns a node for reuse.
 */
package com.zalrovex.CS.core;

import com.garrilio.lib.ui.Node;

import java.util.ArrayList;
import java.util.List;

public final class ObjectPool
{
  private static List<Node> pool=new ArrayList<Node>();

  public static Node obtain(Node parent)
  {
    Node ins;
    if(pool.isEmpty())
    {
      ins=new Node(null);
    }else
    {
      ins=pool.remove(0);
      if(ins!=null)
      {
        ins.onReset();
      }
    }
    if(ins!=null)ins.setParent(parent);
    return ins;
  }

  public static void recycle(Node ani)
  {
    pool.add(ani);
  }
}
