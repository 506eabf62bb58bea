/*
 * Collection of JunkImage pictures; addPicture forwards to addItem.
 */
package com.cc.clean.etso.cache.junk.model;

import java.io.Serializable;

public final class PictureGroup extends ObjectCollection implements Serializable {
  public final void addPicture(JunkImage photo) {
    super.addItem(photo);
  }
}
