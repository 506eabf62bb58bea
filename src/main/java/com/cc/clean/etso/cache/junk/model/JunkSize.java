/*
 * Mutable wrapper around a single long size value.
 */
package com.cc.clean.etso.cache.junk.model;

public class JunkSize {
  public long size;

  public JunkSize(long size) {
    this.size = size;
  }
}
