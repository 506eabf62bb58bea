/*
 * Pairs an Activity class with two flags, whether to finish on exit and whether to show ads; all
 * three are set only in the constructor and read through getters.
 */
package com.cc.clean.etso.cache.junk;

import android.app.Activity;

public class NavigationTarget {
    private Class<? extends Activity> target;
    private boolean finishOnExit = false;
    private boolean showAds = false;
    public NavigationTarget(Class<? extends Activity> target, boolean finishOnExit, boolean showAds) {
        this.target = target;
        this.finishOnExit = finishOnExit;
        this.showAds = showAds;
    }
    public Class<? extends Activity> getTarget() {
        return target;
    }
    public boolean isFinishOnExit() {
        return finishOnExit;
    }

    public boolean isShowAds() {
        return showAds;
    }
}
