/*
 * Turns stored per-feature ad configuration into on/off answers for the rest of the app. For types
 * one to five, a getter parses the config into a TimeRule and reads its startHour as a mode, and
 * the matching isEnabled method maps that mode, falling back to a LockScreenSettings flag. Type
 * six treats any nonzero startHour as on with no fallback, and type seven compares a separately
 * stored mode with 1.
 */
package com.cc.clean.etso.cache.man;

import android.content.Context;

import com.cc.clean.etso.cache.ads.calsiusal.prefs.LockScreenSettings;
import com.cc.clean.etso.cache.ads.poasklwal.bean.TimeRule;

public class AdSwitchHelper {

	// mode 0 is off, mode 1 is on, any other mode follows the local setting
	public static boolean isAdTypeOneEnabled(Context context) {
		int adType = getAdTypeOne(context);
		if (adType == 0) {
			return false;
		} else if (adType == 1) {
			return true;
		}
		return LockScreenSettings.isLockScreenEnabled(context);
	}
	
	public static int getAdTypeOne(Context context) {
		// The startHour field of the parsed rule carries the mode here, not an hour;
		// BaseFinishActivity compares this value with 2 directly.
		TimeRule timeRule = new TimeRule(LockScreenSettings.getAdTypeOneConfig(context));
		return timeRule.startHour;
	}
	
	public static boolean isAdTypeTwoEnabled(Context context) {
		int adType = getAdTypeTwo(context);
		if (adType == 0) {
			return false;
		} else if (adType == 1) {
			return true;
		}
		return LockScreenSettings.isShortcutEnabled(context);
	}
	
	public static int getAdTypeTwo(Context context) {
		TimeRule timeRule = new TimeRule(LockScreenSettings.getAdTypeTwoConfig(context));
		return timeRule.startHour;
	}
	
	public static boolean isAdTypeThreeEnabled(Context context) {
		int adType = getAdTypeThree(context);
		if (adType == 0) {
			return false;
		} else if (adType == 1) {
			return true;
		}
		return LockScreenSettings.isUnlockEnabled(context);
	}
	
	public static int getAdTypeThree(Context context) {
		TimeRule timeRule = new TimeRule(LockScreenSettings.getAdTypeThreeConfig(context));
		return timeRule.startHour;
	}
	
	public static boolean isAdTypeFourEnabled(Context context) {
		int adType = getAdTypeFour(context);
		if (adType == 0) {
			return false;
		} else if (adType == 1) {
			return true;
		}
		return LockScreenSettings.isNotificationEnabled(context);
	}
	
	public static int getAdTypeFour(Context context) {
		TimeRule timeRule = new TimeRule(LockScreenSettings.getAdTypeFourConfig(context));
		return timeRule.startHour;
	}
	
	public static boolean isAdTypeFiveEnabled(Context context) {
		int adType = getAdTypeFive(context);
		if (adType == 0) {
			return false;
		} else if (adType == 1) {
			return true;
		}
		return LockScreenSettings.isAppCleanEnabled(context);
	}
	
	public static int getAdTypeFive(Context context) {
		TimeRule timeRule = new TimeRule(LockScreenSettings.getAdTypeFiveConfig(context));
		return timeRule.startHour;
	}
	
	public static boolean isAdTypeSixEnabled(Context context) {
		// Unlike types one to five there is no local-setting fallback: any nonzero value,
		// including 2, counts as enabled.
		TimeRule timeRule = new TimeRule(LockScreenSettings.getAdTypeSixConfig(context));
		return timeRule.startHour != 0;
	}

	public static boolean isAdTypeSevenOn(Context context) {
		// Only mode 1 counts as on; every other value is off.
		return LockScreenSettings.getAdTypeSevenMode(context) == 1;
	}
}
