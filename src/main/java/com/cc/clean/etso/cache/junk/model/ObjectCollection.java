/*
 * Junk entry holding child items; addItem appends each child to items and also to visibleItems
 * while active, which starts false.
 */
package com.cc.clean.etso.cache.junk.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ObjectCollection extends BaseJunk implements Serializable {
  boolean active = false;
  List items = new ArrayList();
  List visibleItems = new ArrayList();

  public List getItems() {
    return this.items;
  }

  public void addItem(Object child) {
    this.items.add(child);
    if (this.active)
      this.visibleItems.add(child);
  }
}
