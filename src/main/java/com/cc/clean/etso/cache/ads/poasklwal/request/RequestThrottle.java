/*
 * Lets a request through at most once per interval. The interval is read in seconds from
 * LockScreenSettings by index and defaults to 30 seconds when that value is not positive.
 */
package com.cc.clean.etso.cache.ads.poasklwal.request;

import android.content.Context;

import com.cc.clean.etso.cache.ads.calsiusal.prefs.LockScreenSettings;

/**
 * To manage the request interval
 * 
 */
public class RequestThrottle {

	private Context context;
	// interval, milliseconds
	private long intervalMillis = 30 * 1000;

	private long lastCheckTime;
	/**
	 * Starts at 0, so the first shouldRequest call passes.
	 */
	private long lastRequestTime;

	public RequestThrottle(Context context, int frequencyIndex) {
		long freqSeconds = LockScreenSettings.getLongForIndex(context, frequencyIndex);

		if (freqSeconds > 0) {
			this.intervalMillis = freqSeconds * 1000;
		}

		this.context = context;
	}

	public boolean shouldRequest() {
		boolean pass = false;

		lastCheckTime = System.currentTimeMillis();

		// With a 30000 ms interval, a call at time t passes, one at t+20000 fails, and one at
		// t+30000 passes; only a passing call moves lastRequestTime.
		if (lastCheckTime - lastRequestTime >= intervalMillis) {
			pass = true;

			lastRequestTime = lastCheckTime;
		}

		return pass;
	}
}
