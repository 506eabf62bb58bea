/*
 * Turns each scan result message into a list entry inside the activity's junkGroups and keeps the
 * running size total current. The what code picks the target group (indexes 0 to 4 are used) and
 * the entry type: SimpleJunk, PictureGroup or NameListJunk. Selection is decided by matching the
 * item path against one of SoJkCanActivity's static lists. Each counted item adds its size to
 * activity.totalSize and passes the new total to sendSizeMessage, and every message, whatever its
 * code, ends with a fragment size refresh. The activity is reached through a weak reference, so
 * the handler does not keep it alive.
 */
package com.cc.clean.etso.cache.junk;

import android.os.Handler;
import android.os.Message;

import com.cc.clean.etso.cache.R;
import com.cc.clean.etso.cache.comm.bean.RunningProcessBean;
import com.cc.clean.etso.cache.junk.model.BaseJunk;
import com.cc.clean.etso.cache.junk.model.JunkItem;
import com.cc.clean.etso.cache.junk.model.JunkStats;
import com.cc.clean.etso.cache.junk.model.MergingJunkCollection;
import com.cc.clean.etso.cache.junk.model.NameListJunk;
import com.cc.clean.etso.cache.junk.model.PictureGroup;
import com.cc.clean.etso.cache.junk.model.SimpleJunk;

import java.lang.ref.WeakReference;

class JunkScanHandler extends Handler {
    private static final String tag = JunkScanHandler.class.getSimpleName();
    /**
     * Weak so a queued message does not hold the activity in memory; handleMessage reads it once
     * per message.
     */
    private WeakReference<SoJkCanActivity> activityRef;

    JunkScanHandler(SoJkCanActivity activity) {
        this.activityRef = new WeakReference<SoJkCanActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        SoJkCanActivity activity = this.activityRef.get();
        switch (msg.what) {
            // Only redraws the size text; the payload is checked for null but never read.
            case 1:
                if (null != msg.obj) {
                    activity.updateSizeText();
                }
                break;
            // Scan item for group 0. Level 2 items become single entries and other levels become
            // picture groups; ungrouped items are dropped without touching the total.
            case 2:
                if (msg.obj != null) {
                    JunkItem item = (JunkItem) msg.obj;
                    if (item.grouped) {
                        if (item.level == 2) {
                            SimpleJunk junkItem = new SimpleJunk();
                            boolean checkable = true;
                            // The entry starts selected and is cleared if any non-null pathList
                            // entry equals the item path; null entries or a null item path never
                            // match.
                            for (String p : SoJkCanActivity.pathList) {
                                if (p != null && item.path != null) {
                                    if (p.equals(item.path)) {
                                        checkable = false;
                                    }
                                }
                            }
                            junkItem.setData(item);
                            junkItem.setSelected(checkable);
                            // Group 0 gets the entry only when the group list exists and is
                            // non-empty; the size total below still grows either way.
                            if (activity.junkGroups != null && activity.junkGroups.size() > 0) {
                                // Status 1 and 7 are relabelled as system cache and inserted at
                                // index 0, pushing earlier entries down.
                                if (item.status == 1
                                        || item.status == 7) {
                                    item.packageName = activity.getString(R.string.system_cache);
                                    item.path = activity.getString(R.string.system_cache);
                                    MergingJunkCollection collection = activity.junkGroups.get(0);
                                    collection.insert(junkItem, 0);
                                } else {
                                    // Status 41 is relabelled with the custom scan title. With an
                                    // empty group 0 it goes only through the append below;
                                    // otherwise it is inserted at index 1 when the current first
                                    // entry has status 1 or 7, else at index 0. Example: group
                                    // [status 7 entry, X] puts it between those two.
                                    if (item.status == 41) {
                                        if (activity.junkGroups.get(0).getJunks().size() == 0) {
                                            item.packageName = activity.getString(R.string.customscan_title);
                                            item.path = activity.getString(R.string.customscan_title);
                                        } else {
                                            // After a leading status 1 or 7 entry, otherwise at the front
                                            if (((JunkItem) activityRef.get().junkGroups.get(0).getJunks().get(0).getData()).status == 1
                                                    || ((JunkItem) activityRef.get().junkGroups.get(0).getJunks().get(0).getData()).status == 7) {
                                                item.packageName = activity.getString(R.string.customscan_title);
                                                item.path = activity.getString(R.string.customscan_title);
                                                MergingJunkCollection collection = activity.junkGroups.get(0);
                                                collection.insert(junkItem, 1);
                                            } else {
                                                item.packageName = activity.getString(R.string.customscan_title);
                                                item.path = activity.getString(R.string.customscan_title);
                                                MergingJunkCollection collection = activity.junkGroups.get(0);
                                                collection.insert(junkItem, 0);
                                            }
                                        }
                                    }
                                    // Appends the entry to the end of group 0 for every status
                                    // other than 1 and 7.
                                    activity.junkGroups.get(0).add(junkItem);
                                }
                            }
                        } else {
                            PictureGroup junkItem = new PictureGroup();
                            // Only status 1 is relabelled and gets one picture per running
                            // process, each converted by toProcessJunk; other statuses get no
                            // pictures here.
                            if (item.status == 1) {
                                item.path = activity.getString(R.string.system_cache);
                                item.packageName = activity.getString(R.string.system_cache);
                                for (RunningProcessBean bean : item.processes) {
                                    junkItem.addPicture(SoJkCanActivity.toProcessJunk(bean));
                                }
                            }
                            boolean checkable = true;
                            for (String p : SoJkCanActivity.pathList) {
                                if (p != null && item.path != null) {
                                    if (p.equals(item.path)) {
                                        checkable = false;
                                    }
                                }
                            }
                            junkItem.setData(item);
                            // Picture groups start unselected whatever the path lists hold.
                            junkItem.setSelected(false);
                            if (activity.junkGroups != null && activity.junkGroups.size() > 0) {
                                activity.junkGroups.get(0).add(junkItem);
                            }
                        }
                        // Counts every grouped item's size, including when group 0 was unavailable
                        // and no entry was added.
                        activity.totalSize += item.size;
                        activity.sendSizeMessage(activity.totalSize);
                    }
                }
                break;
            // Group 1 entries start selected; unlike code 2, the size is added only when the entry
            // is actually stored.
            case 3:
                if (msg.obj != null) {
                    JunkItem item = (JunkItem) msg.obj;
                    if (item.grouped) {
                        SimpleJunk junkItem = new SimpleJunk();
                        junkItem.setData(item);
                        junkItem.setSelected(true);
                        if (activity.junkGroups != null && activity.junkGroups.size() > 1) {
                            activity.junkGroups.get(1).add(junkItem);
                            activity.totalSize += item.size;
                            activity.sendSizeMessage(activity.totalSize);
                        }
                    }
                }
                break;
            // Code 5 does nothing beyond the shared refresh after the switch.
            case 5:
                break;
            // Code 6 carries no payload and asks the activity to show its result fragment.
            case 6:
                activity.showResultFragment();
                break;
            // Code 7 merges results per package name in group 4; items without a package name or
            // not grouped are ignored.
            case 7:
                if (msg.obj != null) {
                    JunkItem item = (JunkItem) msg.obj;
                    if (item.packageName != null && item.grouped) {
                        SimpleJunk junkItem = new SimpleJunk();
                        junkItem.setData(item);
                        junkItem.setSelected(true);
                        if (activity.junkGroups != null && activity.junkGroups.size() > 4) {
                            // Each existing entry with the same package name absorbs the new size.
                            // Example: an entry for package P at 100 plus an item for P at 50
                            // leaves one entry at 150, and the group's stats total rises by 50.
                            boolean found = false;
                            for (BaseJunk junk : activity.junkGroups
                                    .get(4).junks) {
                                String pName = ((JunkItem) junk.getData()).packageName;
                                if (pName != null && item.packageName != null) {
                                    if (pName.equals(item.packageName)) {
                                        found = true;
                                        ((JunkItem) junk.getData()).size += item.size;
                                    }
                                }
                            }
                            // A match bumps the group stats once; an unseen package becomes its
                            // own entry instead, at the front when the item is checkable and at
                            // the end otherwise.
                            if (found) {
                                ((JunkStats) activity.junkGroups.get(4)
                                        .getStats()).totalSize += item.size;
                            } else {
                                if (((JunkItem) junkItem.getData()).checkable)
                                {
                                    activity.junkGroups.get(4).insert(junkItem, 0);
                                } else {
                                    activity.junkGroups.get(4).add(junkItem);
                                }
                            }
                            // The overall total grows by the item size in both the merge and
                            // new-entry cases.
                            activity.totalSize += item.size;
                            activity.sendSizeMessage( activity.totalSize);
                        }
                    }
                }
                break;
            // Code 8 builds a name list entry for group 2 without checking grouped; selection is
            // cleared when the path appears in ignoredList, and the item's name is added to the
            // entry's name list.
            case 8:
                if (msg.obj != null) {
                    JunkItem item = (JunkItem) msg.obj;
                    NameListJunk junkItem = new NameListJunk();
                    boolean checkable = true;
                    for (String p : SoJkCanActivity.ignoredList) {
                        if (p != null && item.path != null) {
                            if (p.equals(item.path)) {
                                checkable = false;
                            }
                        }
                    }
                    junkItem.setData(item);
                    junkItem.setSelected(checkable);
                    junkItem.getNames().add(item.name);
                    // The size counts only when group 2 exists to receive the entry.
                    if (activity.junkGroups != null && activity.junkGroups.size() > 2) {
                        activity.junkGroups.get(2).add(junkItem);
                        activity.totalSize += item.size;
                        activity.sendSizeMessage(activity.totalSize);
                    }
                }
                break;
            // Code 16 checks against whiteList instead of pathList; only level 2 items get a
            // SimpleJunk in group 3, yet every grouped item's size is counted.
            case 16:
                if (null != msg.obj) {
                    JunkItem item = (JunkItem) msg.obj;
                    if (item.grouped) {
                        boolean checkable = true;
                        for (String p : SoJkCanActivity.whiteList) {
                            if (p != null && item.path != null) {
                                if (p.equals(item.path)) {
                                    checkable = false;
                                }
                            }
                        }
                        if (item.level == 2) {
                            SimpleJunk junkItem = new SimpleJunk();
                            junkItem.setData(item);
                            junkItem.setSelected(checkable);
                            if (activity.junkGroups != null && activity.junkGroups.size() > 0) {
                                activity.junkGroups.get(3).add(junkItem);
                            }
                        }
                        //数据总数更新
                        activity.totalSize += item.size;
                        activity.sendSizeMessage( activity.totalSize);
                    }
                }
                break;

        }
        // Runs after every message, including codes with no case here, before the base Handler's
        // processing.
        JCSnFragment.postSizeRefresh();
        super.handleMessage(msg);
    }

}
