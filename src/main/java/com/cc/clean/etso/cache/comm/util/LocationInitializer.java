/*
 * Keeps a process-wide LocationInfoBean built from the context given to init, and stores that
 * context in a static field too; neither field is read within this class.
 */
package com.cc.clean.etso.cache.comm.util;

import android.content.Context;

import com.cc.clean.etso.cache.ads.poasklwal.bean.LocationInfoBean;

public class LocationInitializer {
    private static LocationInfoBean locationInfo;
    private static Context appContext;

    public static void init(Context context) {
        appContext = context;
        locationInfo = new LocationInfoBean(context);
    }

}
