/*
 * Service that keeps the notification toolbar in step with app events through EventBus: onCreate
 * creates NotificationController and registers for events, and the two MAIN-thread handlers turn
 * the switch on or off and refresh it. onDestroy unregisters before destroying the controller so
 * no event arrives on a torn-down controller.
 */
package com.cc.clean.etso.cache.comm;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.cc.clean.etso.cache.comm.data.ToolbarRefreshEvent;
import com.cc.clean.etso.cache.comm.data.SwitchState;
import com.cc.clean.etso.cache.man.AdSwitchHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** The notification toolbar's service: holds NotificationController's ongoing notification and follows its switch. */
public class SoClnSortService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        NotificationController.getInstance(this);
        // Registration comes after the controller exists, so the first event always finds it.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SwitchState state) {
        NotificationController.getInstance(this).setNotificationEnabled(state.getEnabled());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ToolbarRefreshEvent event) {
        // Refresh requests are dropped while ad type four is off.
        if (AdSwitchHelper.isAdTypeFourEnabled(this)) {
            NotificationController.getInstance(this).refreshNotification();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered first so no handler runs during destroy.
        EventBus.getDefault().unregister(this);
        NotificationController.getInstance(this).destroy();
        super.onDestroy();
    }
}
