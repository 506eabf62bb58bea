/*
 * Shows the scanning screen with five size labels: cache, spare APKs, residual files, ad files and
 * memory-boost cache. Each SizeRefreshEvent, posted through postSizeRefresh, rewrites each label
 * from the junk collection at the same index in junkGroups. The label order therefore has to match
 * the order of junkGroups. The fragment is subscribed only from onResume to onStop, and setData
 * must supply junkGroups before refreshes show anything.
 */
package com.cc.clean.etso.cache.junk;

import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cc.clean.etso.cache.R;
import com.cc.clean.etso.cache.ads.calsiusal.core.StringDecoder;
import com.cc.clean.etso.cache.ads.calsiusal.prefs.LockScreenSettings;
import com.cc.clean.etso.cache.ads.calsiusal.prefs.Logger;
import com.cc.clean.etso.cache.comm.util.JunkUtils;
import com.cc.clean.etso.cache.junk.model.SizeRefreshEvent;
import com.cc.clean.etso.cache.junk.model.MergingJunkCollection;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JCSnFragment extends Fragment {

	/**
	 * Slots 0 to 4 are filled in bindSizeViews, and slot i is paired with junkGroups entry i.
	 */
	private TextView[] sizeViews = new TextView[5];

	private View rootView;

	private ArrayList<MergingJunkCollection> junkGroups;

	private View findView(int resId) {
		return rootView.findViewById(resId);
	}

	public void setData(ArrayList<MergingJunkCollection> junkGroups) {
		this.junkGroups = junkGroups;
	}

	/**
	 * Any code in this package can trigger a refresh, but it takes effect only while a
	 * JCSnFragment is registered.
	 */
	static void postSizeRefresh() {
		EventBus.getDefault().post(new SizeRefreshEvent());
	}

	private void bindSizeViews() {
		sizeViews[0] = (TextView) findView(R.id.cache_size);
		sizeViews[1] = (TextView) findView(R.id.spare_apk_size);
		sizeViews[2] = (TextView) findView(R.id.residual_files_size);
		sizeViews[3] = (TextView) findView(R.id.ad_files_size);
		sizeViews[4] = (TextView) findView(R.id.mem_boost_cache_size);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Retaining the instance keeps junkGroups across configuration changes, while the views
		// are inflated and bound again on each onCreateView.
		setRetainInstance(true);
		rootView = inflater.inflate(R.layout.fragment_junk_scan, container,
				false);
		bindSizeViews();


		try {
			Logger.error(StringDecoder.decode(""), "" + LockScreenSettings.randomPercent());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return rootView;
	}

	 @Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(SizeRefreshEvent message) {
		Log.e(StringDecoder.decode(""),
				StringDecoder.decode(""));
		// With no data set, the event is ignored and the labels keep their text.
		if (junkGroups != null) {
			for (int i = 0; i < sizeViews.length; i++) {
				final TextView sizeView = sizeViews[i];
				if(junkGroups.size()<i){
					return;
				}
				final MergingJunkCollection junkCollection = junkGroups.get(i);
				// The new text is derived from the label's current text, so each update is posted
				// to run on that label's own queue.
				sizeView.post(new Runnable() {
					
					@Override
					public void run() {
						String txt = JunkUtils
								.getJunkSizeText(junkCollection, sizeView
										.getText().toString(), getActivity());
						sizeView.setText(txt);
					}
				});
			}
		}
	}


	@Override
	public void onResume() {

		super.onResume();
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		Logger.error(StringDecoder.decode(""), "" + LockScreenSettings.randomPercent());
	}

	@Override
	public void onStop() {
		super.onStop();
		// Unregistering in onStop rather than onPause keeps size refreshes arriving while the
		// screen is visible but partly covered.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		Logger.error(StringDecoder.decode(""), "" + LockScreenSettings.randomPercent());

	}

}
