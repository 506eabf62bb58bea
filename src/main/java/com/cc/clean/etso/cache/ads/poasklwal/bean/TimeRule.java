/*
 * Holds a display rule: start hour and minute, end hour, maximum shows and maximum days, parsed
 * from a five-field delimited string and written back by serialize. The defaults span the whole
 * day with one show over one day.
 */
package com.cc.clean.etso.cache.ads.poasklwal.bean;

import com.cc.clean.etso.cache.ads.calsiusal.core.StringDecoder;
import com.cc.clean.etso.cache.comm.util.FormatUtils;

public class TimeRule {

	public int startHour = 0;
	public int startMinute = 0;

	public int endHour = 24;

	public int maxShows = 1;
	public int maxDays = 1;

	public TimeRule() {
	}

	public TimeRule(String timeRuleStr) {
		if (!FormatUtils.isEmpty(timeRuleStr)) {
			String[] timeRules = timeRuleStr.split(StringDecoder.decode(""));
			// Only an exact five-field split is accepted; any other count keeps all defaults.
			if (timeRules != null && 5 == timeRules.length) {
				try {
					// Fields are assigned in order, so a bad third field leaves startHour and
					// startMinute parsed while the later three keep their defaults.
					startHour = Integer.valueOf(timeRules[0]);
					startMinute = Integer.valueOf(timeRules[1]);

					endHour = Integer.valueOf(timeRules[2]);

					maxShows = Integer.valueOf(timeRules[3]);

					maxDays = Integer.valueOf(timeRules[4]);
				} catch (Exception e) {
				}
			}
		}
	}

	public String serialize() {
		// Writes the fields in the same order the constructor reads them.
		return startHour + StringDecoder.decode("") + startMinute + StringDecoder.decode("") + endHour + StringDecoder.decode("") + maxShows + StringDecoder.decode("") + maxDays;
	}

	public void reset() {
		startHour = 0;
		startMinute = 0;

		endHour = 24;

		maxShows = 1;
		maxDays = 1;
	}
}
