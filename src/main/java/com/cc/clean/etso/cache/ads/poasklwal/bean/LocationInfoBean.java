/*
 * Reads a JSON location record from app preferences once, at construction, and answers a location
 * code from it. When the record or its code is missing or empty, getLocation falls back to the
 * device country code.
 */
package com.cc.clean.etso.cache.ads.poasklwal.bean;

import android.content.Context;

import com.cc.clean.etso.cache.ads.calsiusal.core.StringDecoder;
import com.cc.clean.etso.cache.ads.calsiusal.prefs.StatsConstants;
import com.cc.clean.etso.cache.comm.util.AppUtils;
import com.cc.clean.etso.cache.comm.util.DeviceInfoUtils;
import com.cc.clean.etso.cache.comm.util.FormatUtils;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * The information of current location
 * 
 */
public class LocationInfoBean implements Serializable {

	/**
	 * Null when the preference is missing, empty or not valid JSON, so every later read returns
	 * the default.
	 */
	private JSONObject locationJson;

	public LocationInfoBean(Context application) {
		String locationStr = (String) AppUtils.getPreference(application.getApplicationContext(),
				StatsConstants.PREFS_NAME, StringDecoder.decode(""), String.class, "");

		if (locationStr != null && locationStr.length() > 0) {
			try {
				locationJson = new JSONObject(locationStr);
			} catch (Exception e) {
				locationJson = null;
			}
		}
	}

	/**
	 * Get current location, falling back to the device country code
	 */
	public String getLocation() {
		String locationStr = readLocationCode();

		// readLocationCode returns its decoded default when the key is absent or reading fails;
		// only an empty result triggers the fallback.
		if (FormatUtils.isEmpty(locationStr)) {
			locationStr = DeviceInfoUtils.getCountryCode();
		}

		return locationStr;
	}

	public String readLocationCode() {
		String locationStr = StringDecoder.decode("");

		try {
			// Any exception from the lookup is swallowed and the default is kept.
			if (locationJson != null && locationJson.has(StringDecoder.decode(""))) {
				locationStr = locationJson.getString(StringDecoder.decode(""));
			}
		} catch (Exception e) {

		}

		return locationStr;
	}

}
