/*
 * Keeps one object that registers a broadcast receiver and, on a separate thread, passes a CPU
 * frequency reading to SoCanLalService.helper. For matching broadcasts the receiver reads an
 * integer extra, scales it down to at most 100, and when it is non-zero and differs from
 * SonicApplication.activeCount, sends it to the helper and posts a Progress event carrying
 * SonicApplication.pendingCount. It also records whether a plug-type extra is AC or USB. The
 * static level state is changed only by updateLevel, and unregister drops the singleton and its
 * receiver.
 */
package com.cc.clean.etso.cache.juk.scan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.cc.clean.etso.cache.ads.calsiusal.core.StringDecoder;
import com.cc.clean.etso.cache.comm.SoCanLalService;
import com.cc.clean.etso.cache.comm.data.Progress;
import com.cc.clean.etso.cache.comm.util.CpuFreqUtil;
import com.cc.clean.etso.cache.man.SonicApplication;

import org.greenrobot.eventbus.EventBus;

public final class ProgressTracker {
    private static ProgressTracker instance = null;
    private boolean charging = false;
    // 15 minutes
    private final int intervalMs = 900000;
    private final BroadcastReceiver receiver;
    private long lastUpdateTime;
    private long lastSampleTime;
    private SoCanLalService service;
    /**
     * Static, so these values outlive unregister and are shared by every instance created later.
     */
    private static int level;
    private static int secondLevel;

    public static ProgressTracker getInstance(SoCanLalService service) {
        return instance != null ? instance : (instance = new ProgressTracker(service));
    }

    private ProgressTracker(SoCanLalService service) {
        this.receiver = new ActionReceiver(this);
        this.service = service;

        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecoder.decode(""));

        this.service.registerReceiver(this.receiver, filter);

        new Thread(new BootstrapTask(this)).start();
    }

    /**
     * Clears the singleton first so the next getInstance registers a fresh receiver; Android
     * throws if the same receiver is unregistered twice.
     */
    public final void unregister() {
        instance = null;
        this.service.unregisterReceiver(this.receiver);
    }

    final class ActionReceiver extends BroadcastReceiver {
        final ProgressTracker owner;

        ActionReceiver(ProgressTracker owner) {
            this.owner = owner;
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            if ((StringDecoder.decode("").equals(intent.getAction()))) {
                // Defaults to 0 when absent, and 0 is never sent to the helper.
                int batteryValue = intent.getIntExtra(StringDecoder.decode(""), 0);
                if (batteryValue > 0) {
                    // Divides by 10 until the value is at most 100: 850 becomes 85, and 5000
                    // becomes 500 and then 50.
                    while (batteryValue > 100) {
                        batteryValue /= 10;
                    }
                }

                if (batteryValue != 0 && SonicApplication.activeCount != batteryValue) {
                    if (SoCanLalService.helper != null) {
                        SoCanLalService.helper.update(batteryValue, 1);
                        Progress progress = new Progress(batteryValue);
                        progress.setCurrent(SonicApplication.pendingCount);

                        EventBus.getDefault().post(progress);
                    }
                }
                // The default of 1 equals BATTERY_PLUGGED_AC, so a missing extra counts as
                // charging.
                int plugging = intent.getIntExtra(StringDecoder.decode(""), 1);
                switch (plugging) {
                    case BatteryManager.BATTERY_PLUGGED_AC:
                    case BatteryManager.BATTERY_PLUGGED_USB:
                        owner.charging = true;
                        break;
                    default:
                        owner.charging = false;
                        break;
                }
            }
        }
    }

    private final void update(int value, int strategy) {
        updateLevel(value, strategy, 0);
    }

    final class BootstrapTask implements Runnable {
        final ProgressTracker owner;

        BootstrapTask(ProgressTracker owner) {
            this.owner = owner;
        }

        @Override
        public final void run() {
            // With no helper yet the reading is dropped.
            if (SoCanLalService.helper != null)
                SoCanLalService.helper.update(CpuFreqUtil.getCpuFreq(owner.service.getApplicationContext()), 0);
        }
    }

    /**
     * Cases fall through: strategy 0 runs all three sections, 1 and 2 run the last two, and 3
     * updates only secondLevel. With padding 0, as update passes it, level stays as it is unless
     * it is 0, in which case it becomes value. For example, level 0 and value 40 gives level 40
     * and pendingCount 40.
     */
    private final void updateLevel(int value, int strategy, int padding) {
        switch (strategy) {
            case 0:
                if (System.currentTimeMillis() - lastUpdateTime > intervalMs) {
                    level = value;
                    SonicApplication.pendingCount = value;
                } else if (value > level) {
                    // The cast yields 1, 2 or 3, so the result is 1 to 3 below level; the
                    // fall-through below then sets pendingCount to level again.
                    SonicApplication.pendingCount = level - (int) (Math.random() * 10 % 3 + 1);
                } else {
                    SonicApplication.pendingCount = value;
                }
                // fall through
            case 1:
            case 2:
                if (level != 0) {
                    level -= padding;
                } else {
                    level = value - padding;
                }
                SonicApplication.pendingCount = level;
                lastUpdateTime = System.currentTimeMillis();
                // fall through
            case 3:
                secondLevel = secondLevel != 0 ? secondLevel - padding : value - padding;
                lastSampleTime = System.currentTimeMillis();
                break;
            default:
                return;
        }
    }
}
