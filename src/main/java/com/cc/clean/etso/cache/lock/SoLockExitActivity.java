/*
 * Standalone screen that asks whether to turn off the lock screen, using the same turn-off layout
 * as the overlay's dialog. onCreate reads the source extra, binds the two buttons and logs a show
 * event carrying the location and source. Disable saves the disabled setting, logs a click event
 * and finishes with result code 2; Not now finishes with the default result.
 */
package com.cc.clean.etso.cache.lock;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cc.clean.etso.cache.R;
import com.cc.clean.etso.cache.ads.calsiusal.prefs.LockScreenSettings;
import com.cc.clean.etso.cache.ads.calsiusal.prefs.Logger;
import com.cc.clean.etso.cache.ads.calsiusal.core.StringDecoder;
import com.cc.clean.etso.cache.ads.poasklwal.bean.LocationInfoBean;
import com.cc.clean.etso.cache.comm.AppConstants;
import com.cc.clean.etso.cache.comm.BaseActivity;
import com.cc.clean.etso.cache.man.SonicApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class SoLockExitActivity extends BaseActivity implements OnClickListener {
	private static final String TAG = SoLockExitActivity.class.getSimpleName();
    private TextView disableView, turnOffTitle, turnOffDesc;
    private LinearLayout notNowView;
    private LocationInfoBean locationInfo;
    /**
     * Taken from the launch intent; it is null when the extra is absent and goes into the event
     * maps as is.
     */
    private String source;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_turn_off);
		locationInfo = new LocationInfoBean(this);
		source = getIntent().getStringExtra(StringDecoder.decode(""));
		initViews();
		
    	try {
    		Logger.error(StringDecoder.decode(""), "" + LockScreenSettings.randomPercent());
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
		
		HashMap<String,String> value = new HashMap<String, String>();
		value.put(StringDecoder.decode(""), locationInfo.getLocation());
		value.put(StringDecoder.decode(""), source);
		MobclickAgent.onEvent(this, AppConstants.EVENT_LOCK_EXIT_SHOW, value);
		
		SonicApplication.instance.trackScreen(TAG);
	}

	/**
	 * Only the disable and not-now views get this activity as their click listener; title and
	 * description are looked up but left unchanged.
	 */
	private void initViews() {
		disableView = (TextView) findViewById(R.id.tv_disable);
		notNowView = (LinearLayout) findViewById(R.id.ll_not_now);
		turnOffTitle = (TextView) findViewById(R.id.tv_turnoff_title);
		turnOffDesc = (TextView) findViewById(R.id.tv_turnoff_desc);
		
		disableView.setOnClickListener(this);
		notNowView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id; any other id does nothing.
		switch (v.getId()) {
		case R.id.tv_disable:
			LockScreenSettings.setLockScreenEnabled(this, false);
			HashMap<String,String> value = new HashMap<String, String>();
		    value.put(StringDecoder.decode(""), locationInfo.getLocation());
		    value.put(StringDecoder.decode(""), source);
		    MobclickAgent.onEvent(this, AppConstants.EVENT_LOCK_DISABLE_CLICK, value);
			// Result code 2 lets the caller tell Disable apart from Not now, which leaves the
			// default RESULT_CANCELED.
			setResult(2, new Intent());
			finish();
			break;

		case R.id.ll_not_now:
			
			finish();
			break;

		default:
			break;
		}
	}
}
