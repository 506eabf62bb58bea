/*
 * Shows scan results as an expandable list with sticky group headers, backed by a JunkAdapter over
 * junkGroups. setData must run before onCreateView, because the adapter is built from junkGroups
 * there. While resumed, the fragment listens on EventBus for CleanRequestEvent, which
 * postCleanRequest sends. On that event it scrolls to the first checked item and disables the
 * list. On a later UI pass it posts a JunkWrapper for every checked item and then opens the finish
 * screen. Ad slot 28 is prepared in onCreate, shown into the activity's banner container on resume
 * and released when the view is destroyed.
 */
package com.cc.clean.etso.cache.junk;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cc.clean.etso.cache.R;
import com.cc.clean.etso.cache.ads.calsiusal.core.StringDecoder;
import com.cc.clean.etso.cache.ads.calsiusal.prefs.LockScreenSettings;
import com.cc.clean.etso.cache.ads.calsiusal.prefs.Logger;
import com.cc.clean.etso.cache.ads.poasklwal.service.AdCacheService;
import com.cc.clean.etso.cache.comm.util.AppUtils;
import com.cc.clean.etso.cache.junk.model.BaseJunk;
import com.cc.clean.etso.cache.junk.model.CleanRequestEvent;
import com.cc.clean.etso.cache.junk.model.JunkWrapper;
import com.cc.clean.etso.cache.junk.model.MergingJunkCollection;
import com.cc.clean.etso.cache.junk.model.JunkItem;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class JCRetFragment extends Fragment {

    private ExpandableStickyListHeadersListView listView;
    private JunkAdapter adapter;
    private ViewGroup adContainer;

    private String sourceTag;
    /**
     * This field is static and shared by all instances. After a clean it holds the adapter's
     * groupChecked value rather than these five initial flags.
     */
    public static boolean[] selectedGroups = new boolean[]{false, false, false, false, false};

    public ArrayList<MergingJunkCollection> junkGroups;


    /**
     * Scrolling to the first checked item computes a flat index by adding the sizes of all earlier
     * groups to the item's position in its group. For example, with groups of 3 and 4 items where
     * the first checked item is the second one in group two, the selection is 3 + 1 = 4.
     */
    public void scrollToFirstSelected() {
        int selected = 0;
        for (int i = 0; i < junkGroups.size(); i++) {
            final MergingJunkCollection group = junkGroups
                    .get(i);
            for (int j = 0; j < group.junks.size(); j++) {
                BaseJunk junk = group.junks.get(j);
                JunkItem item = (JunkItem) junk.getData();
                Boolean checked = adapter.isItemChecked(item);
                // A null answer from isItemChecked is treated like unchecked, so the item is
                // skipped.
                if (checked != null) {
                    if (checked.booleanValue()) {
                        listView.setSelection(selected + j);
                        return;
                    }

                }
            }
            selected += group.junks.size();
        }
    }

    public void setData(ArrayList<MergingJunkCollection> junkGroups, String tag) {
        this.junkGroups = junkGroups;
        sourceTag = tag;
    }

    public void postCleanRequest() {
        EventBus.getDefault().post(new CleanRequestEvent());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdCacheService.prepareAd(28);
        try {
            Logger.error(StringDecoder.decode(""), "" + LockScreenSettings.randomPercent());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    final View view;
        getActivity().getPackageManager();
        view = inflater.inflate(R.layout.fragment_junk_scan_result, container, false);
        // The banner container is looked up in the activity rather than in this fragment's layout,
        // so the host activity must provide adbanner_container.
        adContainer = (ViewGroup) getActivity().findViewById(R.id.adbanner_container);

        listView = (ExpandableStickyListHeadersListView) view.findViewById(R.id.list);
        adapter = new JunkAdapter(getActivity(), junkGroups);
        // If the layout has no list view, the adapter is created but never attached and header
        // clicks are not wired up.
        if (listView != null) {
            listView.setAdapter(adapter);
            listView.setOnHeaderClickListener(new StickyListHeadersListView.OnHeaderClickListener() {

				@Override
				public void onHeaderClick(StickyListHeadersListView parent, View header,
						                             int itemPosition, long headerId, boolean currentlySticky) {
					// Clicking a header toggles its group, collapsing an expanded group and
					// expanding a collapsed one.
					if (!listView.isHeaderCollapsed(headerId)) {
						listView.collapse(headerId);
					} else {
						listView.expand(headerId);
					}
				}
			});
        }
        Logger.error(StringDecoder.decode(""), "" + LockScreenSettings.randomPercent());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AdCacheService.releaseAd(28);
        synchronized (this) {
            Logger.error(StringDecoder.decode(""), "" + LockScreenSettings.randomPercent());
        }
    }

    @Subscribe
    public void onCleanRequested(CleanRequestEvent event) {
        scrollToFirstSelected();
        // Disabling the list stops the user from changing selections while checked items are being
        // collected.
        listView.setEnabled(false);
        // Posting to the list defers the collection until after the scroll and disable steps have
        // been handled on the UI thread.
        listView.post(new Runnable() {

            private void finishScan() {
                SoJkCanActivity.startFinishActivity(false);
            }

            private void collectSelected() {
                ArrayList<View> rowViews = new ArrayList<>();
                for (int i = 0; i < junkGroups.size(); i++) {
                    final MergingJunkCollection group = junkGroups
                            .get(i);
                    // This walk matches scrollToFirstSelected: groups and then items in order,
                    // with null or false check states skipped.
                    for (int j = 0; j < group.junks.size(); j++) {
                        BaseJunk junk = group.junks.get(j);
                        JunkItem item = (JunkItem) junk.getData();
                        Boolean checked = adapter.isItemChecked(item);
                        if (checked != null) {
                            if (checked.booleanValue()) {
                                JunkWrapper wrapper = new JunkWrapper();
                                wrapper.setIndex(1);
                                wrapper.setJunk(junk);
                                // Each checked item is posted as its own event, and all of them
                                // are posted before the finish screen is requested.
                                EventBus.getDefault().post(wrapper);
                                View rowView = adapter.getViewForItem(item);
                                if (rowView != null && !rowViews.contains(rowView)) {
                                    rowViews.add(rowView);
                                }
                            }
                        }
                    }
                }

                // The finish screen is started even when no item was checked.
                finishScan();
            }

            @Override
            public void run() {
                selectedGroups = adapter.groupChecked;
                final Activity activity = getActivity();
                // The fragment may already be detached when this runnable runs, so the time of the
                // clean is only stored when an activity is still attached.
                if (activity != null) {
                    AppUtils.putLongPreference(activity, System.currentTimeMillis());
                }

                // processing junk items

                collectSelected();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering on pause means clean requests posted while the fragment is not in the
        // foreground are not handled here.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        AdCacheService.showAdInto(28, adContainer);
        // The isRegistered check avoids registering twice, which EventBus does not allow for the
        // same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Logger.error(StringDecoder.decode(""), "" + LockScreenSettings.randomPercent());

    }

}
