/*
 * Runs the home screen: a spinning icon, tiles for junk cleaning, phone boost and app management,
 * a settings link, a device score and an ad slot. onCreate lays out and wires the views, asks
 * AdCacheService to prepare ad slot 1, logs, and sends an analytics event carrying location info.
 * Each onResume restarts the spin, starts a self-repeating ad refresh, may show the lock manager
 * prompt and recomputes the score. onPause stops the spin and the refresh, and onDestroy releases
 * the ad slot and the lock manager.
 */
package com.cc.clean.etso.cache.man;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cc.clean.etso.cache.R;
import com.cc.clean.etso.cache.ads.calsiusal.prefs.LockScreenSettings;
import com.cc.clean.etso.cache.ads.calsiusal.prefs.Logger;
import com.cc.clean.etso.cache.ads.calsiusal.core.StringDecoder;
import com.cc.clean.etso.cache.ads.poasklwal.bean.LocationInfoBean;
import com.cc.clean.etso.cache.ads.poasklwal.service.AdCacheService;
import com.cc.clean.etso.cache.boost.SoBtActivity;
import com.cc.clean.etso.cache.comm.BaseActivity;
import com.cc.clean.etso.cache.comm.AppConstants;
import com.cc.clean.etso.cache.comm.data.SwitchState;
import com.cc.clean.etso.cache.comm.util.AppUtils;
import com.cc.clean.etso.cache.comm.util.DeviceInfoUtils;
import com.cc.clean.etso.cache.junk.SoJkCanActivity;
import com.cc.clean.etso.cache.lok.manager.LockManager;
import com.cc.clean.etso.cache.setting.SoSettingActivity;
import com.cc.clean.etso.cache.swmanage.SoApMagerActivity;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public class SoMnActivity extends BaseActivity implements View.OnClickListener {

    private FrameLayout adContainer;

    private MainAnimationView animationView;
    private ScrollView scrollView;
    private TextView settingEntry;
    private TextView scoreText;
    private Dialog dialog;

    /**
     * Fills adContainer from ad slot 1 and reposts itself every 1000 ms until the activity
     * finishes. onResume starts the loop and onPause removes the pending post, so it runs only
     * while the screen is in the foreground.
     */
    private Runnable adRunnable = new Runnable() {
        @Override
        public void run() {
            AdCacheService.showAdInto(1, adContainer);
            if (!isFinishing()) {
                adContainer.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initViews();
        requestAds();

        try {
            Logger.d(StringDecoder.decode(""), LockScreenSettings.randomPercent() + "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A zero S timestamp is treated as not yet recorded; only then is the current time written
        // through setTimestampC.
        if (LockScreenSettings.getTimestampS(this) == 0) {
            LockScreenSettings.setTimestampC(this, System.currentTimeMillis());
        }

        LocationInfoBean locationInfoBean = new LocationInfoBean(this);
        HashMap<String, String> eventParams = new HashMap<String, String>();
        eventParams.put(StringDecoder.decode(""), locationInfoBean.getLocation());
        MobclickAgent.onEvent(this, AppConstants.EVENT_MAIN_SHOW, eventParams);
    }

    private void initViews() {
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        settingEntry = (TextView) findViewById(R.id.setting_entry);
        scoreText = (TextView) findViewById(R.id.tv_score);
        settingEntry.setOnClickListener(this);

        adContainer = (FrameLayout) findViewById(R.id.advertisement);
        animationView = (MainAnimationView) findViewById(R.id.main_ani_view);
        animationView.setOnClickListener(this);
        findViewById(R.id.fl_junk_clean_upper).setOnClickListener(this);
        findViewById(R.id.fl_phone_boost).setOnClickListener(this);
        findViewById(R.id.fl_app_manager).setOnClickListener(this);
    }

    private void showPromptIfNeeded() {

        // The lock manager prompt appears when either ad type one or ad type three is switched on;
        // with both off, nothing happens.
        if (AdSwitchHelper.isAdTypeOneEnabled(getApplicationContext())
                || AdSwitchHelper.isAdTypeThreeEnabled(getApplicationContext())) {
            LockManager.getInstance().show(this);
        }

    }

    private void requestAds() {
        AdCacheService.prepareAd(1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_entry:
                Intent intent = new Intent(this, SoSettingActivity.class);
                startActivity(intent);
                break;
            case R.id.main_ani_view:
            // The spinning icon and the junk-clean tile fall through to the same case, and both
            // open junk cleaning.
            case R.id.fl_junk_clean_upper:
                Intent junkIntent = new Intent(SoMnActivity.this, SoJkCanActivity.class);
                startActivity(junkIntent);
                break;
            case R.id.fl_phone_boost:
                Intent boostIntent = new Intent(SoMnActivity.this, SoBtActivity.class);
                startActivity(boostIntent);
                break;
            case R.id.fl_app_manager:
                AdCacheService.prepareAd(12);
                Intent appManagerIntent = new Intent(SoMnActivity.this, SoApMagerActivity.class);
                startActivity(appManagerIntent);
                break;
            case R.id.bt_cancle:
                dialog.cancel();
                break;
            case R.id.bt_apply:
                // dialogChoice picks the one setting Apply enables: 1 enables the lock screen and
                // shows the lock manager, 2 the shortcut, 3 unlock, 4 notifications (also posted
                // as an enabled SwitchState on the EventBus), and 5 app clean. Any other value
                // only dismisses the dialog.
                if (dialogChoice == 1) {
                    LockScreenSettings.setLockScreenEnabled(getApplicationContext(), true);
                    LockManager.getInstance().show(this);
                } else if (dialogChoice == 2) {
                    AppUtils.initShortcutOnce(this);
                    LockScreenSettings.setShortcutEnabled(getApplicationContext(), true);
                } else if (dialogChoice == 3) {
                    LockScreenSettings.setUnlockEnabled(getApplicationContext(), true);
                } else if (dialogChoice == 4) {
                    SwitchState state = new SwitchState();
                    state.setEnabled(true);
                    EventBus.getDefault().post(state);
                    LockScreenSettings.setNotificationEnabled(SoMnActivity.this, true);
                } else if (dialogChoice == 5) {
                    LockScreenSettings.setAppCleanEnabled(getApplicationContext(), true);
                }
                dialog.dismiss();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Frees ad slot 1 prepared in onCreate and releases the lock manager singleton that
        // showPromptIfNeeded or Apply may have shown.
        AdCacheService.releaseAd(1);
        LockManager.getInstance().release();

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        synchronized (this) {
            Logger.d(StringDecoder.decode(""), LockScreenSettings.randomPercent() + "");
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (animationView != null) {
            animationView.clearAnimation();
        }
        if (adContainer != null && adRunnable != null) {
            adContainer.removeCallbacks(adRunnable);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adContainer != null && adRunnable != null) {
            adContainer.post(adRunnable);
        }
        if (animationView != null) {
            animationView.startSpin();
        }
        if (scrollView != null) {
            scrollView.setScrollY(0);
        }

        Logger.d(StringDecoder.decode(""), LockScreenSettings.randomPercent() + "");

        // The prompt is retried on every resume unless a dialog is already showing, and never
        // while the activity is finishing.
        if (!isFinishing()) {
            if (dialog == null) {
                showPromptIfNeeded();
            } else if (!dialog.isShowing()) {
                showPromptIfNeeded();
            }
        }

        // The score is recomputed from the current memory usage percentage on each resume, so it
        // reflects the state after returning from another screen.
        int memoryPercent = DeviceInfoUtils.getMemoryUsagePercent(SoMnActivity.this);
        int score = DeviceInfoUtils.computeScore(memoryPercent);
        scoreText.setText(String.valueOf(score));

    }

    /**
     * Starts at 0, which matches none of the Apply branches, so Apply then only dismisses the
     * dialog.
     */
    private int dialogChoice = 0;


}
