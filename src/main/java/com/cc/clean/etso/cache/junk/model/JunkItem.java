/*
 * Describes one scanned junk entry: its category, owner package, path, size, thumbnail, process
 * list, several path sets and display flags. The constructor fills the core fields and seeds
 * images with one checked JunkImage that carries the extra bitmap and the item's title and is
 * keyed by the item's name. MergingJunkCollection.addGroup calls isSameGroup, which compares
 * packages, to find an existing picture group.
 */
package com.cc.clean.etso.cache.junk.model;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.cc.clean.etso.cache.ads.calsiusal.core.StringDecoder;
import com.cc.clean.etso.cache.comm.bean.RunningProcessBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class JunkItem implements Serializable {
  public List images;
  public Set rulePaths;
  public Set tempPaths;
  public Set systemCachePaths;
  public long size;
  public Bitmap thumbnail;
  public String packageName;
  public List<RunningProcessBean> processes;
  public String path;
  public int category;
  public boolean hidden;
  public String title;
  public String name;
  public int level = 1;

  public boolean selectable;
  public Drawable icon;
  public boolean groupedByName = false;

  public String groupName = "";
  public int status = 0;
  public boolean checkable = false;
  public String subtitle = "";
  public boolean flagA = false;

  public Set folderPaths;
  public Set logPaths;
  public boolean grouped;
  public int sourceType;
  public int pid;

  public JunkItem(int category, Bitmap thumbnail, long size, String packageName, int sourceType, boolean grouped, String title, String path, String name, Bitmap extraBitmap) {
    this.category = category;
    this.thumbnail = thumbnail;
    this.size = size;

    this.packageName = packageName;
    this.sourceType = sourceType;
    this.grouped = grouped;
    this.title = title;
    this.path = path;
    this.hidden = false;
    this.pid = 0;
    this.name = name;
    this.images = new ArrayList();

    // The seed picture takes the name assigned above as its key, so name must be set before this
    // point.
    JunkImage photo = new JunkImage();
    photo.thumbnail = extraBitmap;
    photo.checked = true;
    photo.title = title;
    photo.key = this.name;
    this.images.add(photo);
  }

  public final boolean isSameGroup(JunkItem item) {
    // Throws NullPointerException when this item's packageName is null; a null package on the
    // argument only yields false.
    return this.packageName.equals(item.packageName);
  }

  @Override
  public String toString() {
    // Joins package, path, title, name, category and size, with a decoded separator before,
    // between and after them.
    return StringDecoder.decode("") + this.packageName + StringDecoder.decode("") + this.path + StringDecoder.decode("") + this.title + StringDecoder.decode("") + this.name + StringDecoder.decode("") + this.category + StringDecoder.decode("") + this.size + StringDecoder.decode("");
  }
}
