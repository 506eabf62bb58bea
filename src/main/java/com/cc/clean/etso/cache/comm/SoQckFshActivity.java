/*
 * Finish page for the quick-clean shortcut; it only supplies a title resource and finish type to
 * BaseFinishActivity.
 */
package com.cc.clean.etso.cache.comm;

import com.cc.clean.etso.cache.R;
import com.cc.clean.etso.cache.man.BaseFinishActivity;

/** Finish page of the quick-clean shortcut. */
public class SoQckFshActivity extends BaseFinishActivity {

    @Override
    public int getTitleResId() {
        return R.string.memory_speed;
    }

    @Override
    public int getFinishType() {
        return 6;
    }

}
