/*
 * Posts a cleaning-reminder notification when this receiver fires, then starts SoNotyBandService.
 * That service arms a one-shot alarm that broadcasts back to this receiver an hour later, so the
 * two form a repeating hourly cycle. The notification is shown only while
 * AdSwitchHelper.isAdTypeFourEnabled allows it. The service is started either way, so the cycle
 * continues even when the notification is switched off. One of three title and summary pairs is
 * picked at random, and each pair opens SoUnLockCleanActivity when tapped.
 */
package com.cc.clean.etso.cache.desktp;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.cc.clean.etso.cache.R;
import com.cc.clean.etso.cache.ads.calsiusal.core.StringDecoder;
import com.cc.clean.etso.cache.ads.calsiusal.prefs.LockScreenSettings;
import com.cc.clean.etso.cache.ads.calsiusal.prefs.Logger;
import com.cc.clean.etso.cache.lok.unlock.SoUnLockCleanActivity;
import com.cc.clean.etso.cache.man.AdSwitchHelper;

import java.util.Random;

public class SoAaReceiver extends BroadcastReceiver {
	/**
	 * 获取提醒声音铃声路径，系统默认声音
	 */
	public static Uri getNotifySound() {
		return RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION) ;
	}
	
	/**
	 * 显示清理提醒通知，并启动 SoNotyBandService
	 */
	private void showNotification(Context c, Intent intent){
		if(AdSwitchHelper.isAdTypeFourEnabled(c)) {
			Intent contentIntent = new Intent(c, SoUnLockCleanActivity.class);
			// A receiver is not an activity, so an activity launched from its context needs a new
			// task.
			contentIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


			// Request code 4 with FLAG_UPDATE_CURRENT means each run reuses and updates the same
			// pending intent instead of creating another one.
			PendingIntent contentIntentP = PendingIntent.getActivity(c, 4, contentIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);

			// randomStyle only returns 0, 1 or 2, so 0 falls through to the last branch and shows
			// the third title and summary.
			int style = randomStyle() ;
			NotificationManager nManager = (NotificationManager)c.getSystemService(Context.NOTIFICATION_SERVICE) ;
			if (style==1) {
				Notification notifi = new NotificationCompat.Builder(c).setTicker(c.getString(R.string.notify_clean_title1))
						.setSmallIcon(c.getApplicationInfo().icon)
						.setLargeIcon(BitmapFactory.decodeResource(c.getResources(), R.drawable.logo))
						.setContentTitle(c.getString(R.string.notify_clean_title1))
						.setContentText(c.getString(R.string.notifyclean_summary1))
						.setAutoCancel(true)
						.setOngoing(false)
						.setSound(getNotifySound())
						.setVibrate(new long[] {500, 200})
						.setContentIntent(contentIntentP)
						.build() ;

				// All three branches post under id 12250, so a new reminder replaces any earlier
				// one still on screen.
				nManager.notify(12250, notifi);
			}else if (style==2) {
				Notification notifi = new NotificationCompat.Builder(c).setTicker(c.getString(R.string.notify_clean_title2))
						.setSmallIcon(c.getApplicationInfo().icon)
						.setLargeIcon(BitmapFactory.decodeResource(c.getResources(), R.drawable.logo))
						.setContentTitle(c.getString(R.string.notify_clean_title2))
						.setContentText(c.getString(R.string.notifyclean_summary2))
						.setAutoCancel(true)
						.setOngoing(false)
						.setSound(getNotifySound())
						.setVibrate(new long[] {500, 200})
						.setContentIntent(contentIntentP)
						.build() ;

				nManager.notify(12250, notifi);
			}else {
				Notification notifi = new NotificationCompat.Builder(c).setTicker(c.getString(R.string.notify_clean_title3))
						.setSmallIcon(c.getApplicationInfo().icon)
						.setLargeIcon(BitmapFactory.decodeResource(c.getResources(), R.drawable.logo))
						.setContentTitle(c.getString(R.string.notify_clean_title3))
						.setContentText(c.getString(R.string.notifyclean_summary3))
						.setAutoCancel(true)
						.setOngoing(false)
						.setSound(getNotifySound())
						.setVibrate(new long[] {500, 200})
						.setContentIntent(contentIntentP)
						.build() ;

				nManager.notify(12250, notifi);
			}
		}

		Logger.error(StringDecoder.decode(""), "" + LockScreenSettings.randomPercent());
		// This runs outside the switch check, so the service is started, and the next alarm armed,
		// on every broadcast.
		Intent serviceIntent = new Intent(c, SoNotyBandService.class) ;
		c.startService(serviceIntent) ;
	}
	
	/**
	 * nextInt(10) yields 0 to 9, and taking it mod 3 gives 0 for 0, 3, 6 and 9 and 1 or 2 for
	 * three values each. The third style therefore appears about 40% of the time and each of the
	 * others about 30%.
	 */
	public static int randomStyle() {
		return new Random().nextInt(10)%3 ;
	}
	
	
	@Override
	public void onReceive(Context context, Intent intent) {
		showNotification(context, intent) ;
	}
}
