/*
 * Builds the settings screen. onCreate creates a LocationInfoBean, then initViews finds each row,
 * reads stored switch states from LockScreenSettings and AdSwitchHelper into the boolean fields
 * and the switch images, shows or hides optional rows by AdSwitchHelper type values, and sends a
 * show event to MobclickAgent with the location. onClick flips a state, swaps the image and saves
 * the value through LockScreenSettings. For some switches it also starts LockScreenManager, posts
 * a SwitchState on EventBus or changes the shortcut. The other rows open the about screen, an
 * email chooser, a store page or a privacy link.
 */
package com.cc.clean.etso.cache.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cc.clean.etso.cache.R;
import com.cc.clean.etso.cache.ads.calsiusal.prefs.LockScreenSettings;
import com.cc.clean.etso.cache.ads.calsiusal.prefs.Logger;
import com.cc.clean.etso.cache.ads.calsiusal.core.StringDecoder;
import com.cc.clean.etso.cache.ads.poasklwal.bean.LocationInfoBean;
import com.cc.clean.etso.cache.comm.AppConstants;
import com.cc.clean.etso.cache.comm.BaseActivity;
import com.cc.clean.etso.cache.comm.data.SwitchState;
import com.cc.clean.etso.cache.comm.util.AppUtils;
import com.cc.clean.etso.cache.lok.manager.LockScreenManager;
import com.cc.clean.etso.cache.man.SonicApplication;
import com.cc.clean.etso.cache.man.AdSwitchHelper;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

/**
 * 设置
 *
 */
public class SoSettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The simple class name, passed to trackScreen in onCreate to name this screen.
     */
    private final static String TAG = SoSettingActivity.class.getSimpleName();

    private LinearLayout llTitle;
    private ImageView imgOffOn;
    private ImageView imgNotificationOffOn;
    private ImageView imgUnlockOffOn;
    private ImageView imgShortOffOn;
    private ImageView appCleanImgOffOn;
    private RelativeLayout rlMark;
    private RelativeLayout rlFeedback;
    private RelativeLayout rlAbout;
    private RelativeLayout rlPrivacy;
    private TextView tvVersion;

    /**
     * Cached copies of stored switch states. onClick negates these fields instead of reading
     * storage again, so initViews must load them before any click can arrive.
     */
    private boolean lockScreenEnabled = false, notificationEnabled = true, chargeBoostEnabled = false, unlockEnabled = false,
            shortcutEnabled = false;

    /**
     * Created in onCreate before initViews runs; the show event and the lock switch event both
     * read getLocation() from it.
     */
    private LocationInfoBean locationInfo;

    /**
     * Must run after setContentView(R.layout.activity_setting), since each findViewById here
     * expects that layout's ids.
     */
    private void initViews(){
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        llTitle.setOnClickListener(this);
        rlMark = (RelativeLayout) findViewById(R.id.rl_mark);
        rlMark.setOnClickListener(this);
        rlFeedback = (RelativeLayout) findViewById(R.id.rl_feedback);
        rlFeedback.setOnClickListener(this);
        rlAbout = (RelativeLayout) findViewById(R.id.rl_about);
        rlAbout.setOnClickListener(this);
        rlPrivacy = (RelativeLayout) findViewById(R.id.rl_privacy);
        rlPrivacy.setOnClickListener(this);
        imgOffOn = (ImageView) findViewById(R.id.img_off_on);
        imgOffOn.setOnClickListener(this);
        imgUnlockOffOn = (ImageView) findViewById(R.id.img_unlock_off_on);
        imgUnlockOffOn.setOnClickListener(this);
        appCleanImgOffOn=(ImageView)findViewById(R.id.f1_appclean_img_off_on);
        appCleanImgOffOn.setOnClickListener(this);
        tvVersion = (TextView) findViewById(R.id.tv_version);
        tvVersion.setText(AppUtils.getVersionName());
        // Each switch follows the same steps: read the stored state, keep it in its field, then
        // pick switch_on for true and switch_off for false.
        lockScreenEnabled = LockScreenSettings.isLockScreenEnabled(this);
        if (lockScreenEnabled){
            imgOffOn.setImageResource(R.drawable.switch_on);
        }else {
            imgOffOn.setImageResource(R.drawable.switch_off);
        }
        imgNotificationOffOn = (ImageView) findViewById(R.id.img_notification_off_on);
        imgNotificationOffOn.setOnClickListener(this);
        notificationEnabled = LockScreenSettings.isNotificationEnabled(this);
        if (notificationEnabled){
            imgNotificationOffOn.setImageResource(R.drawable.switch_on);
        }else {
            imgNotificationOffOn.setImageResource(R.drawable.switch_off);
        }
        imgShortOffOn = (ImageView) findViewById(R.id.img_short_off_on);
        imgShortOffOn.setOnClickListener(this);
        shortcutEnabled = LockScreenSettings.isShortcutEnabled(this);
        if (shortcutEnabled){
            imgShortOffOn.setImageResource(R.drawable.switch_on);
        }else {
            imgShortOffOn.setImageResource(R.drawable.switch_off);
        }

        // This image's first state comes from AdSwitchHelper, while its click reads and writes
        // LockScreenSettings.isAppCleanEnabled. No field caches this switch.
        boolean appCleanEnabled=AdSwitchHelper.isAdTypeFiveEnabled(getApplicationContext());
        if(appCleanEnabled){
            appCleanImgOffOn.setImageResource(R.drawable.switch_on);
        }else{
            appCleanImgOffOn.setImageResource(R.drawable.switch_off);
        }


        unlockEnabled = LockScreenSettings.isUnlockEnabled(this);
        if (unlockEnabled){
            imgUnlockOffOn.setImageResource(R.drawable.switch_on);
        }else {
            imgUnlockOffOn.setImageResource(R.drawable.switch_off);
        }

        // A type value of exactly 2 makes the row VISIBLE; any other value, 0 and negatives
        // included, sets GONE so the row takes no space. The unlock, shortcut, boost charge and
        // apk clean rows below use the same rule with their own AdSwitchHelper getter.
        int adType = AdSwitchHelper.getAdTypeFour(this);
        if(adType==2){
            RelativeLayout rlNotificationOnOff = (RelativeLayout) findViewById(R.id.rl_notification_on_off);
            rlNotificationOnOff.setVisibility(View.VISIBLE);
        }else{
            RelativeLayout rlNotificationOnOff = (RelativeLayout) findViewById(R.id.rl_notification_on_off);
            rlNotificationOnOff.setVisibility(View.GONE);
        }

        int unlockType = AdSwitchHelper.getAdTypeThree(this);
        if(unlockType==2){
            RelativeLayout rlUnlockOnOff = (RelativeLayout) findViewById(R.id.rl_unlock_on_off);
            rlUnlockOnOff.setVisibility(View.VISIBLE);
        }else{
            RelativeLayout rlUnlockOnOff = (RelativeLayout) findViewById(R.id.rl_unlock_on_off);
            rlUnlockOnOff.setVisibility(View.GONE);
        }
        int shortCutType = AdSwitchHelper.getAdTypeTwo(this);
        if(shortCutType==2){
            RelativeLayout rlShortCutOnOf = (RelativeLayout) findViewById(R.id.rl_short_cut_on_off);
            rlShortCutOnOf.setVisibility(View.VISIBLE);
        }else{
            RelativeLayout rlShortCutOnOf = (RelativeLayout) findViewById(R.id.rl_short_cut_on_off);
            rlShortCutOnOf.setVisibility(View.GONE);
        }
        int boostChargeType = AdSwitchHelper.getAdTypeOne(this);
        if(boostChargeType==2){
            RelativeLayout rlBoostChargeOnOff = (RelativeLayout) findViewById(R.id.rl_boost_charge_on_off);
            rlBoostChargeOnOff.setVisibility(View.VISIBLE);
        }else{
            RelativeLayout rlBoostChargeOnOff = (RelativeLayout) findViewById(R.id.rl_boost_charge_on_off);
            rlBoostChargeOnOff.setVisibility(View.GONE);
        }

        // apk clean
        int apkCleanType = AdSwitchHelper.getAdTypeFive(this);
        if(apkCleanType==2){
            RelativeLayout apkCleanNotiOnOff = (RelativeLayout)findViewById(R.id.rl_apk_clean_on_off);
            apkCleanNotiOnOff.setVisibility(View.VISIBLE);
        }else{
            RelativeLayout apkCleanNotiOnOff = (RelativeLayout)findViewById(R.id.rl_apk_clean_on_off);
            apkCleanNotiOnOff.setVisibility(View.GONE);
        }
        // The show event map has one entry, the location, under a decoded key; locationInfo has to
        // be set already because getLocation() is called on it here.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(StringDecoder.decode(""),locationInfo.getLocation());
        MobclickAgent.onEvent(SoSettingActivity.this, AppConstants.EVENT_SETTING_SHOW,map);
    }

    @Override
    public void onClick(View v) {
        // Each switch case negates its field first, so the image, the stored value and any event
        // all use the new state. Example: with lockScreenEnabled false, a tap makes it true, shows
        // switch_on, stores true and starts LockScreenManager.
        switch (v.getId()){
            case R.id.ll_title:
                finish();
                break;
            case R.id.img_off_on:
                lockScreenEnabled = !lockScreenEnabled;
                if (lockScreenEnabled){
                    imgOffOn.setImageResource(R.drawable.switch_on);
                    LockScreenSettings.setLockScreenEnabled(this, true);
                    // Only switching on starts the manager; switching off just stores false, and
                    // no stop call is made here.
                    LockScreenManager.getInstance().start(SoSettingActivity.this);
                } else{
                    imgOffOn.setImageResource(R.drawable.switch_off);
                    LockScreenSettings.setLockScreenEnabled(this, false);
                }
                // The event is sent for both directions and carries the location and the new state
                // as text, such as "true" or "false".
                HashMap<String, String> mapPow = new HashMap<String, String>();
                mapPow.put(StringDecoder.decode(""),locationInfo.getLocation());
                mapPow.put(StringDecoder.decode(""),String.valueOf(lockScreenEnabled));
                MobclickAgent.onEvent(SoSettingActivity.this, AppConstants.EVENT_LOCK_SWITCH,mapPow);
                break;

            case R.id.f1_appclean_img_off_on:
                // toggles the stored app clean state
                boolean check = !LockScreenSettings.isAppCleanEnabled(getApplicationContext());
                if(check){
                    appCleanImgOffOn.setImageResource(R.drawable.switch_on);
                }else{
                    appCleanImgOffOn.setImageResource(R.drawable.switch_off);
                }

                LockScreenSettings.setAppCleanEnabled(this,check);
                break;
            case R.id.img_unlock_off_on:
                unlockEnabled = !unlockEnabled;
                if (unlockEnabled){
                    imgUnlockOffOn.setImageResource(R.drawable.switch_on);
                }else {
                    imgUnlockOffOn.setImageResource(R.drawable.switch_off);
                }
                LockScreenSettings.setUnlockEnabled(this, unlockEnabled);
                break;
            case R.id.img_notification_off_on:
                notificationEnabled = !notificationEnabled;
                if (notificationEnabled){
                    imgNotificationOffOn.setImageResource(R.drawable.switch_on);
                }else {
                    imgNotificationOffOn.setImageResource(R.drawable.switch_off);
                }
                // The event carries the new notification state itself and is posted before
                // setNotificationEnabled writes that state to storage.
                SwitchState state = new SwitchState();
                state.setEnabled(notificationEnabled);
                EventBus.getDefault().post(state);
                LockScreenSettings.setNotificationEnabled(this, notificationEnabled);
                break;
            case R.id.img_short_off_on:
                shortcutEnabled = !shortcutEnabled;
                if (shortcutEnabled){
                    imgShortOffOn.setImageResource(R.drawable.switch_on);
                    // Switching on calls AppUtils.initShortcutOnce and switching off calls
                    // AppUtils.sendShortcutBroadcast; in both cases the flag is stored after the
                    // call.
                    AppUtils.initShortcutOnce(this);
                }else {
                    imgShortOffOn.setImageResource(R.drawable.switch_off);
                    AppUtils.sendShortcutBroadcast(this);
                }
                LockScreenSettings.setShortcutEnabled(this, shortcutEnabled);
                break;
            case R.id.rl_mark:
                // The first attempt builds an intent from a decoded action and a uri made from
                // this package name, and pins it to one activity with setClassName. If that launch
                // throws, the same action and uri are retried with no class set, and a second
                // failure is ignored.
                try {
                    Intent intent = new Intent(StringDecoder.decode(""), AppUtils.buildUri(getApplicationContext().getPackageName()));
                    intent.setClassName(StringDecoder.decode(""), StringDecoder.decode(""));
                    startActivity(intent);
                    System.gc();
                } catch (Exception e) {
                    Intent intent = new Intent(StringDecoder.decode(""), AppUtils.buildUri(getApplicationContext().getPackageName()));
                    try {
                        startActivity(intent);
                    } catch (Exception e1) {
                    }
                }
                break;
            case R.id.rl_feedback:
                // A send intent gets its extras and a type, then goes through Intent.createChooser
                // with the chose_the_software_to_send_email title so the user picks the app that
                // handles it.
                Intent intent = new Intent(StringDecoder.decode(""));
                intent.putExtra(StringDecoder.decode(""), "");
                intent.putExtra(StringDecoder.decode(""), "");
                intent.putExtra(StringDecoder.decode(""), "");
                intent.putExtra(StringDecoder.decode(""), new String[]{""});
                intent.putExtra(StringDecoder.decode(""), "");
                intent.setType(StringDecoder.decode(""));
                startActivity(Intent.createChooser(intent, getString(R.string.chose_the_software_to_send_email)));
                break;
            case R.id.rl_about:
                startActivity(new Intent(SoSettingActivity.this,SoAboutActivity.class));
                break;
            case R.id.rl_privacy:
                try {
                    // Any exception while building or starting the privacy intent is caught and
                    // dropped, so in that case the tap has no visible effect.
                    Intent privacyIntent = new Intent(StringDecoder.decode(""), AppUtils.getLocalizedUri(this));
                    startActivity(privacyIntent);
                    System.gc();
                } catch (Exception e) {
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the layout first, then locationInfo, then initViews, which needs
        // both.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        locationInfo = new LocationInfoBean(this);
        initViews();
        Logger.log(StringDecoder.decode(""), LockScreenSettings.randomPercent()+"");
        // Reports this screen to the application under TAG.
        SonicApplication.instance.trackScreen(TAG);
    }
}
