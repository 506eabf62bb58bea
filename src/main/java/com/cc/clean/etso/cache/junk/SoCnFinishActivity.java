/*
 * Finish screen after junk cleaning, giving BaseFinishActivity the junk clean title and finish
 * type 4.
 */
package com.cc.clean.etso.cache.junk;

import com.cc.clean.etso.cache.R;
import com.cc.clean.etso.cache.man.BaseFinishActivity;

public class SoCnFinishActivity extends BaseFinishActivity {

    @Override
    public int getTitleResId() {
        return R.string.junk_clean;
    }

    @Override
    public int getFinishType() {
        return 4;
    }
}
