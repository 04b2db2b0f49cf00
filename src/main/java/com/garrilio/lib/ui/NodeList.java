package com.garrilio.lib.ui;

import java.util.Arrays;
import java.util.Iterator;

/**
 * The children of a node. Changes replace the backing array, so a loop over the list keeps the
 * items it started with while another thread or a callback adds or removes one.
 */
public final class NodeList implements Iterable<Node>
{
  private Node[] items = new Node[0];
  public int size;

  public synchronized void add(Node node)
  {
    Node[] grown = Arrays.copyOf(this.items, this.size + 1);
    grown[this.size] = node;
    this.items = grown;
    this.size = grown.length;
  }

  public synchronized boolean remove(Node node)
  {
    int index = indexOf(node);
    if (index < 0) {
      return false;
    }
    Node[] shrunk = new Node[this.size - 1];
    System.arraycopy(this.items, 0, shrunk, 0, index);
    System.arraycopy(this.items, index + 1, shrunk, index, this.size - index - 1);
    this.items = shrunk;
    this.size = shrunk.length;
    return true;
  }

  public int indexOf(Node node)
  {
    Node[] current = this.items;
    for (int i = 0; i < current.length; i++) {
      if (current[i] == node) {
        return i;
      }
    }
    return -1;
  }

  public boolean contains(Node node)
  {
    return indexOf(node) >= 0;
  }

  public Node get(int index)
  {
    return this.items[index];
  }

  public Node first()
  {
    return this.items[0];
  }

  public synchronized void clear()
  {
    this.items = new Node[0];
    this.size = 0;
  }

  @Override
  public Iterator<Node> iterator()
  {
    return Arrays.asList(this.items).iterator();
  }
}
