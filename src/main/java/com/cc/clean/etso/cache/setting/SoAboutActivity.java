/*
 * Shows the about screen. onCreate inflates the layout and makes the title bar close the screen
 * through onClick. It then logs a value from LockScreenSettings.randomPercent() and puts the
 * result of AppUtils.getVersionName() into the version text view.
 */
package com.cc.clean.etso.cache.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cc.clean.etso.cache.R;
import com.cc.clean.etso.cache.ads.calsiusal.prefs.LockScreenSettings;
import com.cc.clean.etso.cache.ads.calsiusal.prefs.Logger;
import com.cc.clean.etso.cache.ads.calsiusal.core.StringDecoder;
import com.cc.clean.etso.cache.comm.BaseActivity;
import com.cc.clean.etso.cache.comm.util.AppUtils;

/**
 * 关于
 *
 */
public class SoAboutActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout llTitle;
    private TextView tvVersionName;

    @Override
    public void onClick(View v) {
        // Only the title bar id is handled here; any other view that ends up with this listener
        // falls to the default branch and does nothing.
        switch (v.getId()) {
            case R.id.ll_title:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        llTitle.setOnClickListener(this);
        // On success the log call runs twice, once in try and once in finally; if the first call
        // throws, its trace is printed and the finally block still tries once more.
        try{
            Logger.log(StringDecoder.decode(""), LockScreenSettings.randomPercent()+"");
        }catch (Exception e){
            e.printStackTrace();
        } finally {
            Logger.log(StringDecoder.decode(""), LockScreenSettings.randomPercent()+"");
        }
        tvVersionName = (TextView) findViewById(R.id.tv_version_name);
        tvVersionName.setText(AppUtils.getVersionName());
    }

}
