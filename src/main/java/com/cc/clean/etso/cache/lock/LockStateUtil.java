/*
 * Asks KeyguardManager whether the keyguard is locked, and saveLockState keeps the answer in a
 * static field for later reads.
 */
package com.cc.clean.etso.cache.lock;

import android.app.KeyguardManager;
import android.content.Context;

/**
 * Whether the system keyguard is up, and the last state the ad service polled.
 */
public class LockStateUtil {

	/**
	 * false until saveLockState first runs, then the state from its last call.
	 */
	public static boolean locked;

	public static boolean isKeyguardLocked(Context context) {
		KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
		return keyguardManager.isKeyguardLocked();
	}

	public static void saveLockState(Context context) {
		locked = isKeyguardLocked(context);
	}
}
