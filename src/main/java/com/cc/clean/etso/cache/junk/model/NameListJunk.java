/*
 * Junk entry carrying a list of names; MergingJunkCollection adds each merged name so that an item
 * is not counted twice.
 */
package com.cc.clean.etso.cache.junk.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class NameListJunk extends BaseJunk implements Serializable {
  List names = null;

  public NameListJunk() {
    this.names = new ArrayList();
  }

  public final List getNames() {
    return this.names;
  }
}
