/*
 * Gives BaseFinishActivity the junk clean title and a finish type taken from the launching
 * intent's int extra. The finish type falls back to 8 when the extra is absent.
 */
package com.cc.clean.etso.cache.outer;

import com.cc.clean.etso.cache.R;
import com.cc.clean.etso.cache.ads.calsiusal.core.StringDecoder;
import com.cc.clean.etso.cache.man.BaseFinishActivity;

/**
 * Finish page of the app clean, opened by the launcher with finish type 8.
 */
public class SoAppCleanFinishActivity extends BaseFinishActivity {

    @Override
    public int getTitleResId() {
        return R.string.junk_clean;
    }

    @Override
    public int getFinishType() {
        return getIntent().getIntExtra(StringDecoder.decode(""), 8);
    }
}
