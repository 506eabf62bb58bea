/*
 * Keeps an ordered list of junk entries and a second visible list that receives each add, insert
 * and clear only while enabled is true. Calling close disables it and empties the visible list,
 * and open re-enables it and appends every stored entry to the visible list.
 */
package com.cc.clean.etso.cache.junk.model;

import java.util.ArrayList;
import java.util.List;

public class JunkCollection extends BaseJunk {
  public boolean enabled = true;
  public List<BaseJunk> junks = new ArrayList<BaseJunk>();
  protected List visibleJunks = new ArrayList();

  public void add(BaseJunk junk) {
    this.junks.add(junk);
    if (this.enabled) {
      this.visibleJunks.add(junk);
    }
  }

  /**
   * The same position indexes both lists, so while enabled the visible list must be long enough
   * for it or add throws IndexOutOfBoundsException.
   */
  public void insert(BaseJunk junk, int position) {
    this.junks.add(position, junk);
    if (this.enabled)
      this.visibleJunks.add(position, junk);
  }

  public void clear() {
    this.junks.clear();
    if (this.enabled)
      this.visibleJunks.clear();
  }


  public List getVisibleJunks() {
    return this.visibleJunks;
  }


  public void close() {
    this.enabled = false;
    this.visibleJunks.clear();
  }

  public List<BaseJunk> getJunks() {
    return this.junks;
  }

  /**
   * Stats live in the inherited data payload; MergingJunkCollection stores a JunkStats there.
   */
  public Object getStats() {
    return getData();
  }


  public void open() {
    this.enabled = true;
    this.visibleJunks.addAll(this.junks);
  }
}
