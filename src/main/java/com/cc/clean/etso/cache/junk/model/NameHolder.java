/*
 * Holds a single private name that is set through setName.
 */
package com.cc.clean.etso.cache.junk.model;

public final class NameHolder {

  private String name;
  public final void setName(String name) {
    this.name = name;
  }
}
