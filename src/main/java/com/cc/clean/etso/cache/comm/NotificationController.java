/*
 * Maintains one ongoing custom notification for the owning service: a toolbar whose shortcuts each
 * open SoSrtActivity carrying the simple name of a target activity, plus a close button that
 * broadcasts back here. The constructor registers ActionReceiver for the close action and four
 * further actions, and may post a delayed refresh. Received broadcasts update the shared fields
 * and post message 1 to RefreshHandler, which rebuilds the notification through
 * refreshNotification only while AdSwitchHelper.isAdTypeFourEnabled is true. getInstance caches
 * one instance statically; destroy cancels, unregisters and clears it so the next getInstance
 * builds a fresh controller.
 */
package com.cc.clean.etso.cache.comm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.cc.clean.etso.cache.R;
import com.cc.clean.etso.cache.ads.calsiusal.core.StringDecoder;
import com.cc.clean.etso.cache.ads.calsiusal.prefs.LockScreenSettings;
import com.cc.clean.etso.cache.ads.poasklwal.bean.LocationInfoBean;
import com.cc.clean.etso.cache.boost.SoBtActivity;
import com.cc.clean.etso.cache.junk.SoJkCanActivity;
import com.cc.clean.etso.cache.man.AdSwitchHelper;
import com.cc.clean.etso.cache.man.SoMnActivity;
import com.cc.clean.etso.cache.man.SoSrtActivity;
import com.cc.clean.etso.cache.man.SonicApplication;
import com.cc.clean.etso.cache.swmanage.SoApMagerActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class NotificationController {
    /**
     * The package name is appended so the action is specific to this app; the filter and the close
     * PendingIntent both use this field, so they always match.
     */
    private static final String closeAction = StringDecoder.decode("") + SonicApplication.appContext.getPackageName();
    /**
     * Cached controller returned by getInstance; destroy sets it back to null.
     */
    private static NotificationController instance = null;
    /**
     * Last count received, shortened by ActionReceiver before being stored.
     */
    private int remaining;
    private int refreshInterval = 15;
    private int percent;
    private double sizeScale = 3.9D;
    private boolean showDetail = false;
    private boolean alternate = false;
    private long whenTime = 0L;
    private SoClnSortService service;
    private SonicApplication app;
    private final BroadcastReceiver actionReceiver = new NotificationController.ActionReceiver();
    private Handler refreshHandler = new NotificationController.RefreshHandler();

    private NotificationController(SoClnSortService service) {
        this.service = service;
        this.app = (SonicApplication)service.getApplication();
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecoder.decode(""));
        filter.addAction(StringDecoder.decode(""));
        filter.addAction(StringDecoder.decode(""));
        filter.addAction(StringDecoder.decode(""));
        filter.addAction(this.closeAction);
        // Registration and the first refresh happen only on HONEYCOMB or later; on older versions
        // no broadcast reaches this controller, and destroy's try/catch absorbs the failed
        // unregister.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            this.service.registerReceiver(this.actionReceiver, filter);
            if(AdSwitchHelper.isAdTypeFourEnabled(this.service)) {
                this.refreshHandler.sendEmptyMessageDelayed(1, 500L);
            }
        }
    }

    /**
     * The service argument is used only when no instance exists; later calls return the cached
     * controller whatever service they pass.
     */
    public static NotificationController getInstance(SoClnSortService service){
        if(instance != null){
            return instance;
        }else {
            instance = new NotificationController(service);
            return instance;
        }
    }

    /**
     * Builds the RemoteViews layout, attaches one PendingIntent per clickable area and posts the
     * result under id 10002.
     */
    private void showNotification() {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this.service);
        mBuilder.setOngoing(true);
        mBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
        mBuilder.setWhen(this.whenTime);
        RemoteViews contentView = new RemoteViews(this.service.getPackageName(), R.layout.notification_bar);
        contentView.setImageViewResource(R.id.imageView,R.drawable.logo);
        String msg = this.service.getResources().getString(R.string.main_text_rubbish_clean_button);

        contentView.setTextViewText(R.id.optimize_text, msg);
        Intent mainIntent = new Intent(this.service, SoSrtActivity.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mainIntent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        mainIntent.putExtra(StringDecoder.decode(""), SoMnActivity.class.getSimpleName());
        // Request codes 1, 2, 3 and 5 differ because all four intents target the same activity;
        // with one code, FLAG_UPDATE_CURRENT would merge them into one PendingIntent and overwrite
        // each other's extras.
        contentView.setOnClickPendingIntent(R.id.liner_main, PendingIntent.getActivity(this.service, 1, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT));

        Intent fastIntent = new Intent(this.service, SoSrtActivity.class);
        fastIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        fastIntent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        fastIntent.putExtra(StringDecoder.decode(""), SoBtActivity.class.getSimpleName());
        contentView.setOnClickPendingIntent(R.id.liner_memory_speed, PendingIntent.getActivity(this.service, 2, fastIntent, PendingIntent.FLAG_UPDATE_CURRENT));

        Intent appIntent = new Intent(this.service, SoSrtActivity.class);
        appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        appIntent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        appIntent.putExtra(StringDecoder.decode(""), SoApMagerActivity.class.getSimpleName());
        contentView.setOnClickPendingIntent(R.id.liner_app_manage, PendingIntent.getActivity(this.service, 3, appIntent, PendingIntent.FLAG_UPDATE_CURRENT));

        Intent trashIntent = new Intent(this.service, SoSrtActivity.class);
        trashIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        trashIntent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        trashIntent.putExtra(StringDecoder.decode(""), SoJkCanActivity.class.getSimpleName());
        contentView.setOnClickPendingIntent(R.id.liner_rubbish_clean, PendingIntent.getActivity(this.service, 5, trashIntent, PendingIntent.FLAG_UPDATE_CURRENT));

        // Broadcast rather than activity intent, so the close click is handled by ActionReceiver
        // without opening any screen.
        Intent closeIntent = new Intent(this.closeAction);
        contentView.setOnClickPendingIntent(R.id.fl_close, PendingIntent.getBroadcast(this.service, 6, closeIntent, PendingIntent.FLAG_UPDATE_CURRENT));

        mBuilder.setContent(contentView);
        mBuilder.setSmallIcon(R.drawable.logo);
        Notification n = mBuilder.build();
        // Assigning, not OR-ing, replaces every flag the builder set with FLAG_ONGOING_EVENT
        // alone.
        n.flags = Notification.FLAG_ONGOING_EVENT;
        NotificationManager nm = (NotificationManager)this.service.getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 10002 must stay equal to the one in cancelNotification, or the notification could not
        // be removed.
        nm.notify(10002, n);
    }

    public void cancelNotification() {
        NotificationManager nm = (NotificationManager)this.service.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(10002);
    }

    /**
     * Disabling cancels at once; enabling only schedules a refresh, which still shows nothing
     * unless the ad switch allows it.
     */
    public void setNotificationEnabled(boolean enabled) {
        if(!enabled) {
            this.cancelNotification();
        } else if(Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            this.refreshHandler.sendEmptyMessageDelayed(1, 500L);
        }

    }

    public void refreshNotification() {
        // Exceptions while building are printed and swallowed, so a failed notification never
        // propagates to the caller.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            try {
                this.showNotification();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public void destroy() {
        this.cancelNotification();

        try {
            this.service.unregisterReceiver(this.actionReceiver);
        } catch (Exception ignored) {
            // receiver may not have been registered
        }
        // Cleared last so a later getInstance constructs and registers a new controller.
        instance = null;

    }

    private class ActionReceiver extends android.content.BroadcastReceiver {
        private ActionReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Close path: remove the notification, send an analytics event with the current
            // location, then persist the disabled setting; the setting is saved even when no
            // instance exists.
            if(TextUtils.equals(action, NotificationController.this.closeAction)) {
                if(NotificationController.instance != null) {
                    NotificationController.instance.cancelNotification();
                    LocationInfoBean bean = new LocationInfoBean(SonicApplication.appContext);
                    HashMap<String, String> map = new HashMap<>();
                    map.put(StringDecoder.decode(""), bean.getLocation());
                    MobclickAgent.onEvent(SonicApplication.appContext, AppConstants.EVENT_TOOLBAR_CLOSE, map);
                }

                LockScreenSettings.setNotificationEnabled(context, false);
            } else {
                int i;
                // maps the received action to its handling branch
                int actionIndex = -1;
                // The hash picks a candidate and equals confirms it; an unmatched action leaves
                // actionIndex at -1, so no branch below runs.
                switch(action.hashCode()) {
                    case -1538406691:
                        if(action.equals(StringDecoder.decode(""))) {
                            actionIndex = 0;
                        } break;
                    case -1296653402:
                        if(action.equals(StringDecoder.decode(""))) {
                            actionIndex = 2;
                        } break;
                    case 522124605:
                        if(action.equals(StringDecoder.decode(""))) {
                            actionIndex = 1;
                        } break;
                    case 1981657274:
                        if(action.equals(StringDecoder.decode(""))) {
                            actionIndex = 3;
                        }
                        break;
                }

                switch(actionIndex) {
                    case 0:
                        NotificationController.this.remaining = intent.getIntExtra(StringDecoder.decode(""), 0);
                        SonicApplication.activeCount = NotificationController.this.remaining;
                        // reduce the value to at most three digits
                        if(NotificationController.this.remaining > 0) {
                            // The loop divides once per step while the divisor copy stays above
                            // 100: 12345 becomes 12, 150 becomes 15, and 100 stays 100.
                            for(i = NotificationController.this.remaining; i > 100; i /= 10) {
                                NotificationController.this.remaining /= 10;
                            }
                        }

                        // First extra (default 100) times 100 divided by the second, as integers:
                        // 30 and 60 give 3000 / 60 = 50.
                        NotificationController.this.percent = intent.getIntExtra(StringDecoder.decode(""), 100) * 100 / intent.getIntExtra(StringDecoder.decode(""), 0);
                        i = intent.getIntExtra(StringDecoder.decode(""), 0);
                        // Values below 10 are kept, 10 to 999 are divided by 100 and larger ones
                        // by 1000: 7 gives 7.0, 512 gives 5.12, 2048 gives 2.048.
                        NotificationController.this.sizeScale = i < 1000?(i < 10?(double)i / 1.0D:(double)i / 100.0D):(double)i / 1000.0D;
                        // Only the values 2 and 5 turn the detail flag on; a missing extra
                        // defaults to 1 and turns it off.
                        switch(intent.getIntExtra(StringDecoder.decode(""), 1)) {
                            case 2:
                                NotificationController.this.showDetail = true;
                                break;
                            case 5:
                                NotificationController.this.showDetail = true;
                                break;
                            default:
                                NotificationController.this.showDetail = false;
                        }

                        // alternate is touched only while showDetail is true, so otherwise it
                        // keeps its earlier value; only the value 1 sets it true.
                        if(NotificationController.this.showDetail) {
                            switch(intent.getIntExtra(StringDecoder.decode(""), 1)) {
                                case 1:
                                    NotificationController.this.alternate = true;
                                    break;
                                case 2:
                                case 4:
                                    NotificationController.this.alternate = false;
                                    break;
                                default:
                                    NotificationController.this.alternate = false;
                            }
                        }

                        // Each handled action schedules the same 500 ms refresh, so the
                        // notification redraws after any accepted update.
                        NotificationController.this.refreshHandler.sendEmptyMessageDelayed(1, 500L);
                        break;
                    case 3:
                        // A missing extra sets the interval to 0; the branch below restores the
                        // default of 15.
                        NotificationController.this.refreshInterval = intent.getIntExtra(StringDecoder.decode(""), 0);
                        NotificationController.this.refreshHandler.sendEmptyMessageDelayed(1, 500L);
                        break;
                    case 2:
                        NotificationController.this.refreshInterval = 15;
                        NotificationController.this.refreshHandler.sendEmptyMessageDelayed(1, 500L);
                }

            }
        }
    }

    class RefreshHandler extends Handler {
        RefreshHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The ad switch is re-read on every message, so toggling it takes effect at the next
            // refresh without re-registering anything.
            switch(msg.what) {
                case 1:
                    if(AdSwitchHelper.isAdTypeFourEnabled(SonicApplication.appContext)) {
                        NotificationController.this.refreshNotification();
                    }
                default:
            }
        }
    }

}
