/*
 * Answers any broadcast by logging a random percentage from LockScreenSettings through
 * Logger.error, ignoring the intent's contents; exceptions from that call are printed and
 * swallowed.
 */
package com.cc.clean.etso.cache.junk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cc.clean.etso.cache.ads.calsiusal.core.StringDecoder;
import com.cc.clean.etso.cache.ads.calsiusal.prefs.LockScreenSettings;
import com.cc.clean.etso.cache.ads.calsiusal.prefs.Logger;

public class ReportReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            try {
                Logger.error(StringDecoder.decode(""), "" + LockScreenSettings.randomPercent());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }finally {
        }

    }
}
