/*
 * Keeps JunkItem-backed entries and a JunkStats payload whose total grows by each size that is
 * accepted. add and addGroup merge duplicates into existing entries instead of appending them,
 * keyed by category, package or path. The JunkStats must be set as data before add, insert,
 * addGroup or clear runs, since each of these casts getData to it.
 */
package com.cc.clean.etso.cache.junk.model;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.List;

public final class MergingJunkCollection extends JunkCollection {

  // Adds the junk unless it can be merged into an entry that is already present
  @Override
  public final void add(BaseJunk junk) {
    boolean hasMerged = false;
    // Entries are compared in order, and the first match ends the loop with hasMerged set.
    Iterator<BaseJunk> iterator = this.junks.iterator();
    BaseJunk existing;
    while (true) {
      if (!iterator.hasNext())
        break;
      existing = iterator.next();
      // A category 1 item matches only on an equal, non-empty name, and a match is dropped without
      // adding its size.
      if (((JunkItem) junk.getData()).category == 1) {
        if (TextUtils.isEmpty(((JunkItem) existing
                .getData()).name) || TextUtils
                .isEmpty(((JunkItem) junk.getData()).name) ||
                !((JunkItem) existing
                        .getData()).name
                        .equals(((JunkItem) junk.getData()).name))
          continue;
        hasMerged = true;
        break;
      }

      // A category 5 item matches on an equal non-null path. The existing entry must be a
      // NameListJunk, whose names record what was counted: with a stored entry of size 100 and
      // names [x], adding y of size 40 gives 140 and [x, y], while adding x again changes nothing.
      if (((JunkItem) junk.getData()).category == 5) {
        if (TextUtils.isEmpty(((JunkItem) junk.getData()).name) || ((JunkItem) junk
                .getData()).path == null || ((JunkItem) existing
                .getData()).path == null || !((JunkItem) existing
                .getData()).path
                .equals(((JunkItem) junk.getData()).path))
          continue;
        List names = ((NameListJunk) existing).getNames();
        if (!names.contains(((JunkItem) junk.getData()).name)) {
          ((JunkItem) existing.getData()).size += ((JunkItem) junk
                  .getData()).size;
          ((JunkStats) getData()).totalSize += ((JunkItem) junk
                  .getData()).size;
          names.add(((JunkItem) junk.getData()).name);
        }
        hasMerged = true;
        break;
      }

      // A non-null package decides alone: equal packages merge, and any other package skips to the
      // next entry.
      if (((JunkItem) junk.getData()).packageName != null) {
        if ((((JunkItem) junk
                .getData()).packageName.equals(((JunkItem) existing
                .getData()).packageName))) {
          hasMerged = true;
          break;
        }
        continue;
      }

      // A null path never matches, so an item with neither package nor path is always appended.
      if (((JunkItem) junk.getData()).path == null || !((JunkItem) junk.getData()).path.equals(((JunkItem) existing.getData()).path)) {
        continue;
      }

      // When the new rule paths include any that are not stored, all of them are added and the
      // full new size is counted, even if some paths overlapped.
      if (((JunkItem) existing.getData()).status == 4 && ((JunkItem) junk.getData()).rulePaths != null && !((JunkItem) existing.getData()).rulePaths.containsAll(((JunkItem) junk.getData()).rulePaths)) {
        ((JunkItem) existing.getData()).rulePaths.addAll(((JunkItem) junk.getData()).rulePaths);
        ((JunkStats) getData()).totalSize += ((JunkItem) junk.getData()).size;
        ((JunkItem) existing.getData()).size += ((JunkItem) junk.getData()).size;
      }

      hasMerged = true;
      break;

    }

    // An unmerged item is appended and its full size is added to the stats total.
    if (!hasMerged) {
      ((JunkStats) getData()).totalSize += ((JunkItem) junk.getData()).size;
      super.add(junk);
    }
  }

  /**
   * Inserting skips the duplicate checks and always counts the item's size.
   */
  @Override
  public final void insert(BaseJunk junk, int position) {
    ((JunkStats) getData()).totalSize += ((JunkItem) junk
            .getData()).size;
    super.insert(junk, position);
  }

  // Merges the group's picture into a group of the same package if there is one
  public final void addGroup(PictureGroup group) {
    JunkItem analyzedItem = (JunkItem) group.getData();
    // Groups whose item status is not 1 become a single picture merged by package, and status 1
    // groups go to the else branch.
    if (((JunkItem) group.getData()).status != 1) {
      JunkImage photo = new JunkImage();
      photo.thumbnail = analyzedItem.thumbnail;
      photo.merged = true;
      photo.size = analyzedItem.size;
      // checked is taken from grouped, and grouped is taken from groupedByName.
      photo.checked = analyzedItem.grouped;
      photo.grouped = analyzedItem.groupedByName;
      if (photo.grouped) {
        photo.initChildren();
        photo.groupName = analyzedItem.groupName;
      }
      if (TextUtils.isEmpty(analyzedItem.title)) {
        photo.title = analyzedItem.path;
      } else {
        photo.title = analyzedItem.title;
      }
      photo.key = analyzedItem.name;

      // The first PictureGroup with the same package ends the method on every path, so later
      // groups are never examined.
      for (int i = 0; i < junks.size(); i++) {
        if (junks.get(i) instanceof PictureGroup) {

          PictureGroup possibleDuplicate = (PictureGroup) junks.get(i);
          JunkItem possibleAnalyzedItem =
                  (JunkItem) possibleDuplicate.getData();
          if (!possibleAnalyzedItem.isSameGroup(analyzedItem))
            continue;
          Iterator iterator = possibleDuplicate.getItems().iterator();

          JunkImage storedPhoto;
          while (iterator.hasNext()) {
            storedPhoto = (JunkImage) iterator.next();

            // A name-grouped picture joins the first stored picture with the same group name that
            // lacks its key, and its size is added there, to the owning item and to the stats.
            if (photo.grouped) {
              if (TextUtils
                      .isEmpty(storedPhoto.key) || TextUtils.isEmpty(photo.key) || TextUtils
                      .isEmpty(photo.groupName) || TextUtils
                      .isEmpty(storedPhoto.groupName) || !photo.groupName
                      .equals(storedPhoto.groupName) || storedPhoto.children == null || storedPhoto.children
                      .contains(photo.key))
                continue;
              storedPhoto.children.add(photo.key);
              ((JunkStats) getData()).totalSize += analyzedItem.size;
              storedPhoto.size += analyzedItem.size;
              possibleAnalyzedItem.size += analyzedItem.size;
              return;
            }
            // An ungrouped picture with a stored key is treated as already present, and nothing is
            // counted.
            if (!TextUtils.isEmpty(storedPhoto.key) && photo.key != null && storedPhoto.key.equals(photo.key)) {
              return;
            }
          }
          if (photo.grouped) {
            photo.initChildren();
            photo.children.add(photo.key);
          }
          ((JunkStats) getData()).totalSize += analyzedItem.size;
          possibleAnalyzedItem.size += analyzedItem.size;
          possibleDuplicate.addPicture(photo);
          return;
        }
      }
      // With no same-package group, the passed group receives the picture and is appended through
      // JunkCollection.add, which skips the merge checks.
      if (photo.grouped) {
        photo.initChildren();
        photo.children.add(photo.key);
      }
      ((JunkStats) getData()).totalSize += analyzedItem.size;
      group.addPicture(photo);
      super.add(group);
    } else {
      // The group is dropped if the first entry already has status 1. Otherwise it goes to index 0
      // through super.insert, which skips the overriding insert, so its size is counted once.
      boolean replace = false;
      if (super.getJunks().size() > 0 && ((JunkItem) this.junks.get(0)
              .getData()).status == 1)
        replace = true;
      if (!replace) {
        ((JunkStats) getData()).totalSize += analyzedItem.size;
        super.insert(group, 0);
      }
    }
  }

  @Override
  public final void clear() {
    ((JunkStats) getData()).totalSize = 0L;
    ((JunkStats) getData()).checkedSize = 0L;
    super.clear();
  }

  /**
   * Recomputed on each call: selected sizes 100 and 50 with an unselected 30 give 150.
   */
  public final long getCheckedSize() {
    long checkedSize = 0L;
    for (BaseJunk junk : this.junks) {
      if (junk.selected)
        checkedSize += ((JunkItem) junk.getData()).size;
    }
    return checkedSize;
  }

  /**
   * Sums every entry's item size on each call, without reading the running total in JunkStats.
   */
  public final long getTotalSize() {
    long totalSize = 0L;
    for (BaseJunk junk : this.junks) {
      totalSize += ((JunkItem) junk.getData()).size;
    }
    return totalSize;
  }
}
