/*
 * Serializable picture entry stored in a PictureGroup, with a size, checked state and, when
 * grouped by name, a list of member keys that initChildren replaces with a fresh empty list.
 */
package com.cc.clean.etso.cache.junk.model;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class JunkImage implements Serializable {
  public String key;
  public String path;
  public String title;
  public long size;
  public boolean checked;
  public Bitmap thumbnail;
  public boolean merged;
  public boolean grouped = false;
  public String groupName = "";
  public List children = null;

  public final void initChildren() {
    this.children = new ArrayList();
  }
}
