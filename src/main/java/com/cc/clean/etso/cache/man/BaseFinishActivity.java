/*
 * Shared result screen shown after a task finishes; subclasses supply the finish type and title
 * resource. onCreate prepares ad slots 11, 14 and the slot numbered by the finish type, builds the
 * views, then may show slot 11 before sliding the recommendation panel in. onResume places the
 * finish-type ad into the container and onDestroy releases it. Back and the return controls open
 * SoMnActivity, finish this screen and may show slot 14, while the two task panels open
 * SoJkCanActivity or SoBtActivity.
 */
package com.cc.clean.etso.cache.man;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cc.clean.etso.cache.R;
import com.cc.clean.etso.cache.ads.calsiusal.core.StringDecoder;
import com.cc.clean.etso.cache.ads.calsiusal.prefs.LockScreenSettings;
import com.cc.clean.etso.cache.ads.calsiusal.prefs.Logger;
import com.cc.clean.etso.cache.ads.calsiusal.prefs.StatsReporter;
import com.cc.clean.etso.cache.ads.poasklwal.bean.LocationInfoBean;
import com.cc.clean.etso.cache.ads.poasklwal.engine.manager.AdManager;
import com.cc.clean.etso.cache.ads.poasklwal.service.AdCacheService;
import com.cc.clean.etso.cache.boost.SoBtActivity;
import com.cc.clean.etso.cache.comm.AppConstants;
import com.cc.clean.etso.cache.comm.BaseActivity;
import com.cc.clean.etso.cache.junk.SoJkCanActivity;
import com.cc.clean.etso.cache.lok.control.LockScreenController;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public abstract class BaseFinishActivity extends BaseActivity implements View.OnClickListener {
	private String title;
	private TextView junkSizeView;
	private TextView junkSizeDescriptionView;
	private TextView returnHomePageView;
	private ImageView returnImageView;
	private FrameLayout adContainer;
	private RelativeLayout junkCleanFinishLayout;
	private RelativeLayout phoneBoostLayout;
	private LinearLayout completeTipsLayout;
	private LinearLayout recommendLayout;
	private LinearLayout cleanSizeLayout;
	/**
	 * onCreate overwrites this from the intent extra, where a missing extra gives false.
	 */
	private boolean fromMainPage = true;
	
	public abstract int getFinishType();
	
	/**
	 * Rounds to the nearest pixel: 10dp at density 2.75 gives 27.5 + 0.5 = 28.
	 */
	private int dpToPx(float dp, float density) {
		return (int) (dp * density + 0.5f);
	}
	
	/**
	 * True only when ad type one is enabled and LockScreenController reports it is not active.
	 */
	private boolean isAdAllowed(Context aContext) {
		return AdSwitchHelper.isAdTypeOneEnabled(getApplicationContext()) && !LockScreenController.getInstance().isActive(getApplicationContext());
	}
	
	/**
	 * With type seven on, slot 11 is shown wherever the screen was opened from; otherwise only
	 * when not opened from the main page. Either way the panel animates once: from the close
	 * callback if the ad showed, or at once if showAd returned false.
	 */
	private void showAdThenRecommend() {
		boolean isShow;
		if (AdSwitchHelper.isAdTypeSevenOn(getApplicationContext())) {
			isShow = AdCacheService.showAd(11, 
					getApplicationContext(), new AdManager.ClosedListener() {
				@Override
				public void onClosed() {
					animateRecommend();
					// After closing, the slot is released and then prepared again so it can be
					// shown on a later screen.
					AdCacheService.releaseAd(11);
					AdCacheService.prepareAd(11);
				}
			});
			if (!isShow) {
				animateRecommend();
			}
			return;
		}
		if (fromMainPage) {
			animateRecommend();
		} else {
			isShow = AdCacheService.showAd(11, 
					getApplicationContext(), new AdManager.ClosedListener() {
				@Override
				public void onClosed() {
					animateRecommend();
					AdCacheService.releaseAd(11);
					AdCacheService.prepareAd(11);
				}
			});
			if (!isShow) {
				animateRecommend();
			}
		}
	}
	
	private void animateRecommend() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = dm.density;
		int deviceHeight = dm.heightPixels;
		// Animates the panel from the screen height minus 10dp down to 0 over 1500 ms; a 1920px
		// screen at density 3 starts at 1920 - 30 = 1890. initViews hid the panel, so it is made
		// visible here.
		ObjectAnimator animator = ObjectAnimator.ofFloat(recommendLayout,
				StringDecoder.decode(""), deviceHeight - dpToPx(10, density), 0);
		animator.setDuration(1500);
		animator.start();
		recommendLayout.setVisibility(View.VISIBLE);
	}

	private void initViews() {
		((TextView) findViewById(R.id.txtTitle)).setText(getTitleResId());
		junkSizeView = (TextView) findViewById(R.id.scan_junk_size);
		junkSizeDescriptionView = (TextView) findViewById(R.id.scan_junk_size_description);
		findViewById(R.id.junk_clean_finish_layout).setOnClickListener(this);
		findViewById(R.id.phone_boost_layout).setOnClickListener(this);
		returnHomePageView = (TextView) findViewById(R.id.return_home_page);
		returnImageView = (ImageView) findViewById(R.id.imgReturn);
		returnHomePageView.setOnClickListener(this);
		returnImageView.setOnClickListener(this);
		
		adContainer = (FrameLayout) findViewById(R.id.ad_container);
		junkCleanFinishLayout = (RelativeLayout) findViewById(R.id.junk_clean_finish_layout);
		phoneBoostLayout = (RelativeLayout) findViewById(R.id.phone_boost_layout);
		completeTipsLayout = (LinearLayout) findViewById(R.id.ll_complete_tips);
		recommendLayout = (LinearLayout) findViewById(R.id.ll_recommend);
		recommendLayout.setVisibility(View.GONE);
		cleanSizeLayout = (LinearLayout) findViewById(R.id.ll_clean_size);
		
		// Type 4 hides the junk-clean entry and type 3 hides the boost entry; any other type keeps
		// both.
		if (getFinishType() == 4) {
			junkCleanFinishLayout.setVisibility(View.GONE);
		} else if (getFinishType() == 3) {
			phoneBoostLayout.setVisibility(View.GONE);
		}
		
		// With the boolean extra set, a fixed tip replaces the size; otherwise the size text comes
		// from a string extra and the description is hidden.
		if (getIntent().getBooleanExtra(StringDecoder.decode(""), false)) {
			junkSizeDescriptionView.setText(R.string.justcleaned_tip);
			junkSizeView.setVisibility(View.GONE);
			cleanSizeLayout.setVisibility(View.GONE);
		} else {
			junkSizeDescriptionView.setVisibility(View.GONE);
			junkSizeView.setText(getIntent().getStringExtra(StringDecoder.decode("")));
		}
		
	}
	
	private void loadExitAd() {
		// Type six shows slot 14 on every exit; otherwise the exit ad is considered only when
		// opened from the main page.
		if (AdSwitchHelper.isAdTypeSixEnabled(getApplicationContext())) {
			AdCacheService.showAd(14, getApplicationContext(), 
					new AdManager.ClosedListener() {
				@Override
				public void onClosed() {
					AdCacheService.releaseAd(14);
					AdCacheService.prepareAd(14);
				}
			});
		} else if (fromMainPage) {
			// a switch in mode 2 also needs its own setting to be on
			if ((AdSwitchHelper.getAdTypeOne(getApplicationContext()) == 2 && !LockScreenSettings.isLockScreenEnabled(getApplicationContext())) ||
					(AdSwitchHelper.getAdTypeThree(getApplicationContext()) == 2 && !LockScreenSettings.isUnlockEnabled(getApplicationContext())) ||
					(AdSwitchHelper.getAdTypeTwo(getApplicationContext()) == 2 && !LockScreenSettings.isShortcutEnabled(getApplicationContext())) ||
					(AdSwitchHelper.getAdTypeFour(getApplicationContext()) == 2 && !LockScreenSettings.isNotificationEnabled(getApplicationContext())) ||
					(AdSwitchHelper.getAdTypeFive(getApplicationContext()) == 2 && !LockScreenSettings.isAppCleanEnabled(getApplicationContext()))) {
				// For example, type three at mode 2 with unlock disabled returns here even if
				// every other switch is on.
				return;
			}
			// Slot 14 is shown only when isAdAllowed is false, that is when type one is disabled
			// or the lock screen controller is active.
			if (!isAdAllowed(getApplicationContext())) {
				AdCacheService.showAd(14, getApplicationContext(), 
						new AdManager.ClosedListener() {
					@Override
					public void onClosed() {
						AdCacheService.releaseAd(14);
						AdCacheService.prepareAd(14);
					}
				});
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(this, SoMnActivity.class);
		startActivity(intent);
		finish();
		// loadExitAd runs after startActivity and finish, and uses only the application context.
		loadExitAd();
	}
	
	@Override
	public void onClick(View v) {
		// The return controls behave like back; the two panels go to their task screen without any
		// exit ad.
		if (v == returnImageView || v == returnHomePageView) {
			Intent intent = new Intent(this, SoMnActivity.class);
			startActivity(intent);
			finish();
			loadExitAd();
		} else if (v == junkCleanFinishLayout) {
			Intent intent = new Intent(this, SoJkCanActivity.class);
			startActivity(intent);
			finish();
		} else if (v == phoneBoostLayout) {
			Intent intent = new Intent(this, SoBtActivity.class);
			startActivity(intent);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Slots 11 and 14 are prepared first and the finish-type slot after initViews, all before
		// showAdThenRecommend asks for slot 11.
		AdCacheService.prepareAd(11);
		AdCacheService.prepareAd(14);
		setContentView(R.layout.activity_finish);
		title = getString(getTitleResId());
		fromMainPage = getIntent().getBooleanExtra(AppConstants.KEY_FROM_MAIN_PAGE, false);
		initViews();
		AdCacheService.prepareAd(getFinishType());
		showAdThenRecommend();
		//statistics
		LocationInfoBean locationBean = new LocationInfoBean(this);
		HashMap<String, String> sendLogMap = new HashMap<String, String>();
		sendLogMap.put(StringDecoder.decode(""), locationBean.getLocation());
		sendLogMap.put(StringDecoder.decode(""), StatsReporter.getEventName(getFinishType()));
		MobclickAgent.onEvent(this, AppConstants.EVENT_FINISH_PAGE, sendLogMap);
			
			try {
				Logger.error(StringDecoder.decode(""), ("") + LockScreenSettings.randomPercent());
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the finish-type slot prepared in onCreate; slots 11 and 14 are released only
		// from their close callbacks.
		AdCacheService.releaseAd(getFinishType());
		
		if (("").equals("")) {
			Logger.error(StringDecoder.decode(""), ("") + LockScreenSettings.randomPercent());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the finish-type ad is placed into the container again each time
		// the screen returns.
		AdCacheService.showAdInto(getFinishType(), adContainer);
		Logger.error(StringDecoder.decode(""), ("") + LockScreenSettings.randomPercent());
	}
	
	public abstract int getTitleResId();
}
