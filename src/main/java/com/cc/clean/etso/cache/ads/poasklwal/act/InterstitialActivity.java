/*
 * Shows one ad view, taken from a static holder, inside a full-screen activity and lets the user
 * close it. A caller must call setAdHolder before starting the activity. onCreate finishes at once
 * if no holder is set or the holder yields no view; otherwise it moves the view into the ad
 * container. The close button finishes the activity, and onDestroy reports the holder's ad as
 * closed to AdManager.
 */
package com.cc.clean.etso.cache.ads.poasklwal.act;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.cc.clean.etso.cache.R;
import com.cc.clean.etso.cache.ads.calsiusal.core.StringDecoder;
import com.cc.clean.etso.cache.ads.calsiusal.prefs.LockScreenSettings;
import com.cc.clean.etso.cache.ads.calsiusal.prefs.Logger;
import com.cc.clean.etso.cache.ads.poasklwal.engine.model.StaticAdViewBuilder;
import com.cc.clean.etso.cache.ads.poasklwal.engine.manager.AdManager;

/**
 * Interstitial ad view
 * 
 */
public class InterstitialActivity extends Activity implements View.OnClickListener {

	public static final String EXTRA_AD_TYPE = StringDecoder.decode("");
	public static final String EXTRA_AD_ID = StringDecoder.decode("");
	public static final String EXTRA_AD_POSITION = StringDecoder.decode("");
	public static final String EXTRA_AD_SOURCE = StringDecoder.decode("");

	/**
	 * Shared by every instance and never cleared here, so it keeps the last holder across later
	 * launches until setAdHolder replaces it.
	 */
	private static StaticAdViewBuilder adHolder = null;
	private FrameLayout adContainer;

	public static void setAdHolder(StaticAdViewBuilder holder) {
		adHolder = holder;
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close: {
			finish();
		}
		break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (adHolder == null) {
			finish();
			return;
		}

		setContentView(R.layout.activity_interstitial);
		adContainer = (FrameLayout) findViewById(R.id.ad_container);
		findViewById(R.id.close).setOnClickListener(this);

		// The holder may return null here, in which case the activity closes without showing
		// anything.
		View adView = adHolder.createStaticView();

		if (adView == null) {
			finish();
			return;
		}

		// Detach the ad view from any previous parent
		ViewParent parent = adView.getParent();
		// A View can have only one parent, and addView throws IllegalStateException if the view is
		// still attached elsewhere.
		if (parent != null && parent instanceof ViewGroup) {
			((ViewGroup) parent).removeView(adView);
		}

		adContainer.addView(adView);

		synchronized (this) {
			Logger.error(StringDecoder.decode(""), LockScreenSettings.randomPercent()+"");
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// This also runs after onCreate finished early because the view was null, so that ad is
		// still reported closed even though it was never shown.
		if(adHolder != null) {
			AdManager.recordClosed(adHolder.ad);
		}

		Logger.error(StringDecoder.decode(""), LockScreenSettings.randomPercent()+"");
	}
}
