/*
 * Mutable totals of all and checked sizes, plus a title resource id.
 */
package com.cc.clean.etso.cache.junk.model;

public final class JunkStats {
  public long totalSize;
  public int titleResId;
  
  public long checkedSize;
}
