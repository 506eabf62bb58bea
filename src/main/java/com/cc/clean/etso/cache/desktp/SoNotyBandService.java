/*
 * Keeps the hourly reminder cycle going by arming a wakeup alarm that broadcasts to SoAaReceiver
 * one hour after each start. It cancels that alarm when the service is destroyed. Starts and
 * cancellations build the same broadcast pending intent, so they address the same alarm.
 */
package com.cc.clean.etso.cache.desktp;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.SystemClock;

import com.cc.clean.etso.cache.ads.calsiusal.core.StringDecoder;
import com.cc.clean.etso.cache.ads.calsiusal.prefs.LockScreenSettings;
import com.cc.clean.etso.cache.ads.calsiusal.prefs.Logger;

public class SoNotyBandService extends Service {

    private static final String TAG = SoNotyBandService.class.getSimpleName();

    /**
     * The binder has no members, so a bound client gets a handle but no methods to call on the
     * service.
     */
    private final IBinder binder = new LocalBinder();

    public class LocalBinder extends Binder {
    }

    @Override
    public IBinder onBind(Intent intent) {

        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            Logger.error(StringDecoder.decode(""), "" + LockScreenSettings.randomPercent());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        AlarmManager alarmManager = (AlarmManager) this.getSystemService(ALARM_SERVICE);

        Intent alarmIntent = new Intent(this, SoAaReceiver.class);
        // Cancellation only matches if this intent and request code 0 are the same as those used
        // in onStartCommand.
        PendingIntent sender = PendingIntent.getBroadcast(this, 0, alarmIntent, 0);
        alarmManager.cancel(sender);
        Logger.error(StringDecoder.decode(""), "" + LockScreenSettings.randomPercent());
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        AlarmManager alarmManager = (AlarmManager) this.getSystemService(ALARM_SERVICE);
        Intent alarmIntent = new Intent(this, SoAaReceiver.class);
        // Because the pending intent is identical on every start, each set call replaces the
        // pending alarm rather than adding another one.
        PendingIntent sender = PendingIntent.getBroadcast(this, 0, alarmIntent, 0);

        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, // 震醒并切到实际
                SystemClock.elapsedRealtime() + 60 * 60 * 1000, sender);
        // The restart behaviour is left to the base Service implementation.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

}
