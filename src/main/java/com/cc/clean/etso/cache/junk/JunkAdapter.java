/*
 * Shows a list of junk groups as one flat list with sticky group headers. Flat positions are
 * mapped to a group by subtracting each group's item count in turn. The same walk is used for
 * headers, items and icons. Selection state lives in two places: a per-item map keyed by JunkItem
 * and a per-group flag array. Header clicks push the group state down to every item in the group.
 * Item changes recompute the group flag. Every selection change recomputes the total selected size
 * and posts it through SoJkCanActivity.postSizeEvent.
 */
package com.cc.clean.etso.cache.junk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.cc.clean.etso.cache.R;
import com.cc.clean.etso.cache.ads.calsiusal.core.StringDecoder;
import com.cc.clean.etso.cache.comm.util.FormatUtils;
import com.cc.clean.etso.cache.comm.util.JunkUtils;
import com.cc.clean.etso.cache.junk.model.BaseJunk;
import com.cc.clean.etso.cache.junk.model.JunkItem;
import com.cc.clean.etso.cache.junk.model.JunkStats;
import com.cc.clean.etso.cache.junk.model.MergingJunkCollection;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

final class JunkAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    /**
     * One flag per group index, five slots to match the five titles in getGroupTitle; all groups
     * start checked.
     */
    public boolean[] groupChecked = new boolean[]{true, true, true, true, true};
    public boolean allChecked = false;
    private Context context;
    private List<MergingJunkCollection> groups;
    /**
     * Missing keys count as unchecked in isItemChecked and are ignored by getTotalSelectedSize;
     * getView adds any item it has not seen as checked.
     */
    private HashMap<JunkItem, Boolean> itemChecked = new HashMap<>();
    /**
     * Each recycled row view maps to the item last bound into it, because put replaces the old
     * entry for that view.
     */
    private HashMap<View, JunkItem> viewItems = new HashMap<>();

    /**
     * Every real item starts checked. The passed list itself is changed: a group with no items
     * gets one placeholder row added, so its header still has a row to attach to.
     */
    public JunkAdapter(Context context, List list) {
        this.groups = list;
        this.context = context;
        if (this.groups != null) {
            for (int i = 0; i < this.groups.size(); i++) {
                MergingJunkCollection mergingJunkCollection = this.groups.get(i);
                for (BaseJunk junk : mergingJunkCollection.junks) {
                    JunkItem item = (JunkItem) junk.getData();

                    if (!itemChecked.containsKey(item))
                        itemChecked.put(item, true);
                }
                // The placeholder has size 0, so checking it never changes the total, and its
                // status 0 sends bindIcon into the category branch.
                if (mergingJunkCollection.junks.size() == 0) {
                    // placeholder row shown for an empty group
                    JunkItem item = new JunkItem(0, null, 0L, null, 0, false, null, null, null, null);
                    item.path = context.getResources().getString(R.string.junkclean_item_empty);
                    BaseJunk junk = new BaseJunk();
                    junk.setData(item);
                    this.groups.get(i).junks.add(junk);
                }
            }
        }
        // Posts the starting total once all items have been seeded as checked.
        updateTotalSize();
    }


    /**
     * Sets the group's icon first, then may replace it. The listed statuses keep the group icon,
     * and any other status picks an icon by category.
     */
    private void bindIcon(ImageView iconView, JunkItem item, int group) {
        switch (group) {
            case 0:
                iconView.setImageResource(R.drawable.ic_cache_garbage);
                break;
            case 1:
                iconView.setImageResource(R.drawable.ic_not_installation);
                break;
            case 2:
            case 3:
                iconView.setImageResource(R.drawable.ic_residual_files);
                break;
            default:
                break;
        }

        switch (item.status) {
            // these statuses keep the group icon
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 9:
            case 41:
                break;
            default:
                // Category 1 treats title as an APK path and stores the loaded icon in item.icon,
                // so later binds skip the PackageManager. Category 4 shows the clipboard icon when
                // checkable, otherwise the installed app's icon. Categories 2, 5, 22 and 23 keep
                // the group icon, and the rest use the thumbnail if one exists.
                switch (item.category) {
                    case 1:
                        if (item.icon == null) {
                            item.icon = loadApkIcon(item.title);
                        }
                        if (item.icon != null) {
                            iconView.setImageDrawable(item.icon);
                        } else {
                            iconView.setImageResource(R.drawable.ic_not_installation);
                        }
                        break;
                    case 2:
                    case 5:
                    case 22:
                    case 23:
                        break;
                    default:
                        if(item.thumbnail != null) {
                            iconView.setImageBitmap(item.thumbnail);
                        }
                        break;
                    case 4:
                        if (item.checkable) {
                            iconView.setImageResource(R.drawable.clipboard);
                        } else {
                            Drawable drawable = loadInstalledIcon(item.packageName);
                            if (drawable != null) {
                                iconView.setImageDrawable(drawable);
                            } else {
                                iconView.setImageResource(R.drawable.ic_not_installation);
                            }
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Returns null for any position other than 0 to 4.
     */
    private String getGroupTitle(int position) {
        String title = null;
        switch (position) {
            case 0:
                title = String.format(context.getString(R.string.cache_garbage));
                break;
            case 1:
                title = String.format(context.getString(R.string.not_installation));
                break;
            case 2:
                title = String.format(context.getString(R.string.residual_files));
                break;
            case 3:
                title = String.format(context.getString(R.string.ad_caches));
                break;
            case 4:
                title = String.format(context.getString(R.string.the_cache));
                break;
            default:
                break;
        }

        return title;
    }

    public final int getGroupCount() {
        return groups.size();
    }

    public final int getChildCount(int index) {
        return groups.get(index).getJunks().size();
    }

    /**
     * An empty name returns null. Otherwise the archive is parsed and sourceDir and
     * publicSourceDir are pointed at the file, so loadIcon reads resources from the archive
     * itself. Any failure falls back to the system default app icon.
     */
    protected final Drawable loadApkIcon(String fileName) {
        Drawable icon = null;
        if (!TextUtils.isEmpty(fileName)) {
            try {
                PackageManager packageManager = context.getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageArchiveInfo(fileName, PackageManager.GET_ACTIVITIES);
                if (packageInfo != null) {
                    final ApplicationInfo appInfo = packageInfo.applicationInfo;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                        appInfo.sourceDir = fileName;
                        appInfo.publicSourceDir = fileName;
                    }
                    icon = appInfo.loadIcon(packageManager);

                }
            } catch (Exception ex) {
                ex.printStackTrace();

            }

            if (icon == null) {
                icon = context.getResources().getDrawable(android.R.drawable.sym_def_app_icon);
            }
        }

        return icon;
    }

    @Override
    public View getHeaderView(int position, View headerView, ViewGroup parent) {
        HeaderHolder headerHolder;
        if (headerView == null) {
            headerHolder = new HeaderHolder();
            headerView = headerHolder.createView(parent);
            headerView.setTag(headerHolder);
        } else {
            headerHolder = (HeaderHolder) headerView.getTag();
        }

        final int groupIndex = (int) getHeaderId(position);
        // A header id equal to groups.size() means the position lies past every item, so the view
        // is returned without binding.
        if (groupIndex < groups.size()) {
            final MergingJunkCollection junkGroup = groups.get(groupIndex);
            final JunkStats junkStats = (JunkStats) junkGroup.getStats();
            headerHolder.size.setText(JunkUtils.getJunkSizeText(junkGroup, headerHolder.size.getText().toString(), context));
            headerHolder.title.setText(getGroupTitle(groupIndex));
            final HeaderHolder header = headerHolder;
            // The listener is reattached on each bind because a recycled header may now show a
            // different group. A click applies the checkbox's new state to every item in the
            // group, then refreshes the rows and reposts the total.
            headerHolder.check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isChecked = header.check.isChecked();
                    for (BaseJunk junk : junkGroup.junks) {
                        itemChecked.put((JunkItem) junk.getData(), isChecked);
                        if(StringDecoder.decode("").equals(((JunkItem) junk.getData()).path)) {
                            System.out.println("");
                        }

                    }
                    notifyDataSetChanged();
                    updateTotalSize();
                }
            });

            // Attached before the setChecked below, so that call also fires this listener, which
            // just writes back the value it was given.
            headerHolder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    groupChecked[groupIndex] = isChecked;
                }
            });

            headerHolder.check.setChecked(groupChecked[groupIndex]);
        }

        return headerView;
    }

    /**
     * Linear search by identity over the bound views; returns null if the item is not in any row
     * that has been bound.
     */
    public View getViewForItem(JunkItem junk) {
        View view = null;

        for (Map.Entry<View, JunkItem> entry : viewItems.entrySet()) {
            if (entry.getValue() == junk) {
                view = entry.getKey();

                break;
            }
        }

        return view;
    }

    /**
     * Sums the sizes of checked items only; for example, items of 100 checked and 50 unchecked
     * give 100.
     */
    public long getTotalSelectedSize() {
        long size = 0;

        for (Map.Entry<JunkItem, Boolean> entry : itemChecked.entrySet()) {
            size = entry.getValue() ? size + entry.getKey().size : size;
        }

        return size;
    }

    @Override
    public long getHeaderId(int rawPosition) {
        long headerId = groups.size();

        int position = rawPosition;

        for (int i = 0; i < groups.size(); i++) {
            MergingJunkCollection group = groups.get(i);

            if (position < group.junks.size()) {
                headerId = i;

                break;
            } else {
                position -= group.junks.size();
            }
        }

        return headerId;
    }

    /**
     * Returns null for an empty name or any lookup failure. GET_UNINSTALLED_PACKAGES lets the
     * lookup also match packages that were removed but whose data was kept.
     */
    protected final Drawable loadInstalledIcon(String pkgName) {
        Drawable icon = null;

        if (!TextUtils.isEmpty(pkgName)) {
            try {
                PackageManager pm = context.getPackageManager();
                ApplicationInfo applicationInfo = pm.getApplicationInfo(pkgName, PackageManager.GET_UNINSTALLED_PACKAGES);
                if (applicationInfo != null) {
                    icon = applicationInfo.loadIcon(pm);
                }
            } catch (Exception ex) {

            }
        }

        return icon;
    }

    /**
     * Items never stored in the map read as unchecked instead of failing on unboxing null.
     */
    public boolean isItemChecked(JunkItem junk) {
        Boolean checked = itemChecked.get(junk);

        return checked == null ? false : checked.booleanValue();
    }


    protected void updateTotalSize() {
        SoJkCanActivity.postSizeEvent(getTotalSelectedSize());
    }

    @Override
    public int getCount() {
        int count = 0;
        if (groups != null) {
            for (int i = 0; i < groups.size(); i++) {
                MergingJunkCollection group = groups.get(i);
                if (group != null && group.junks != null)
                    count += group.junks.size();
            }
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        BaseJunk item = null;
        int p = position;
        for (int i = 0; i < groups.size(); i++) {
            MergingJunkCollection group = groups.get(i);
            if (p < group.junks.size()) {
                item = group.junks.get(p);
                break;
            } else {
                p -= group.junks.size();
            }
        }
        return item;
    }

    @Override
    public long getItemId(int position) {
        // The id is the flat position, so it changes whenever items before it change.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        BaseJunk junk = (BaseJunk) getItem(position);
        final JunkItem item = (JunkItem) junk.getData();
        ItemHolder itemHolder;
        if (convertView == null) {
            itemHolder = new ItemHolder();
            convertView = itemHolder.createView(parent);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ItemHolder) convertView.getTag();
        }
        itemHolder.size.setText(FormatUtils.formatSize(context, item.size));
        itemHolder.title.setText(item.path);
        bindIcon(itemHolder.icon, item, (int) getHeaderId(position));
        // An item bound for the first time defaults to checked; this also guarantees the get at
        // the setChecked below is non-null.
        if (!itemChecked.containsKey(item)) {
            itemChecked.put(item, true);
        }

        // Only reposts the total. The map is already updated, because CompoundButton toggles its
        // state, which fires the change listener, before it delivers the click.
        itemHolder.check.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                updateTotalSize();
            }
        });

        // Reattached on each bind so that a recycled row updates only the item and position it
        // shows now. The setChecked below also triggers it with the stored value.
        itemHolder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                itemChecked.put(item, isChecked);
                final int groupIndex = (int) getHeaderId(position);
                MergingJunkCollection junkGroup = groups.get(groupIndex);
                int count = junkGroup.junks.size();
                // The group flag is recomputed only when it differs from the new item state.
                // Example: uncheck one item of a fully checked group, and the AND over the group
                // becomes false; check it again, and every state is true, so the flag becomes
                // true.
                if (count > 0
                        && (groupChecked[groupIndex] != isChecked)) {
                    // the group is checked only when all of its items are
                    boolean check = true;
                    for (int i = 0; i < junkGroup.junks.size(); i++) {
                        BaseJunk junk = junkGroup.junks.get(i);
                        Boolean itemCheck = itemChecked.get(junk.getData());
                        if (itemCheck == null) {
                            continue;
                        }
                        check &= itemCheck;
                    }
                    groupChecked[groupIndex] = check;
                    notifyDataSetChanged();
                }
            }
        });

        itemHolder.check.setChecked(itemChecked.get(item));
        viewItems.put(convertView, item);

        return convertView;
    }

    @Override
    public final boolean isEmpty() {
        int count = 0;
        for (int i = 0; i < getGroupCount(); i++) {
            count += getChildCount(i);
        }
        return count == 0;
    }

    /**
     * Caches the header's child views so recycled headers skip findViewById.
     */
    class HeaderHolder {
        TextView title;
        TextView size;
        CheckBox check;

        View createView(ViewGroup root) {
            View headerView = LayoutInflater.from(context).inflate(R.layout.item_junk_header, root, false);
            title = (TextView) headerView.findViewById(R.id.name);
            size = (TextView) headerView.findViewById(R.id.size);
            check = (CheckBox) headerView.findViewById(R.id.check);

            return headerView;
        }
    }

    /**
     * Caches a row's child views, held in the convert view's tag by getView.
     */
    class ItemHolder {
        TextView title;
        TextView size;
        ImageView icon;
        CheckBox check;

        View createView(ViewGroup root) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_junk_second_level, root, false);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            title = (TextView) itemView.findViewById(R.id.name);
            size = (TextView) itemView.findViewById(R.id.size);
            check = (CheckBox) itemView.findViewById(R.id.check);

            return itemView;
        }
    }

}
