/*
 * Hides the assigned activity's result box when run, so activity must be set before running it.
 */
package com.cc.clean.etso.cache.junk;

import android.view.View;

class ResultBoxHider implements Runnable {

    // 外界activity
    SoJkCanActivity activity;

    @Override
    public void run() {
        activity.resultBox.setVisibility(View.GONE);
    }
}
