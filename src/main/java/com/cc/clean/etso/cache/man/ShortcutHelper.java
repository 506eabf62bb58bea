/*
 * Returns true exactly when AdSwitchHelper reports the second ad type as disabled, inverting that
 * switch.
 */
package com.cc.clean.etso.cache.man;

import android.content.Context;

/**
 * Tells the launcher whether the quick clean shortcut is to be reset: when its feature is off.
 */
public class ShortcutHelper {

	public static boolean shouldCreateShortcut(Context context) {
		return !AdSwitchHelper.isAdTypeTwoEnabled(context);
	}
}
