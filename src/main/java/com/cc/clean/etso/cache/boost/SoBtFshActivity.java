/*
 * Supplies BaseFinishActivity with the memory_speed title and finish type 3 for its finish screen.
 */
package com.cc.clean.etso.cache.boost;

import com.cc.clean.etso.cache.R;
import com.cc.clean.etso.cache.man.BaseFinishActivity;

public class SoBtFshActivity extends BaseFinishActivity {


    @Override
    public int getTitleResId() {
        return R.string.memory_speed;
    }

    @Override
    public int getFinishType() {
        return 3;
    }

}
