/*
 * Converts a byte count to display text: it picks the largest 1024-based unit the count reaches
 * and formats the scaled value with a pattern chosen for that unit.
 */
package com.cc.clean.etso.cache.swmanage;

import com.cc.clean.etso.cache.ads.calsiusal.core.StringDecoder;

/**
 * 格式化bytes
 *
 */
public class SizeFormatter {
	public static String formatSize(long size) {
		float fSize = 0;
		long kSize = 1024L;
		long mSize = kSize * 1024L;
		long gSize = mSize * 1024L;
		// For example, 1572864 is below gSize but reaches mSize, so fSize becomes 1.5 in the
		// megabyte branch.
		if (size >= gSize) {
			fSize = (float) size / gSize;
			return String.format(StringDecoder.decode(""), fSize);
		}
		else if (size >= mSize) {
			fSize = (float) size / mSize;
			if (fSize > 100) {
				return String.format(StringDecoder.decode(""), fSize);
			}
			return String.format(StringDecoder.decode(""), fSize);
		}
		else if (size >= kSize) {
			fSize = (float) size / kSize;
			if (fSize > 100) {
				return String.format(StringDecoder.decode(""), fSize);
			}
			return String.format(StringDecoder.decode(""), fSize);
		}
		else {
			// Counts under 1024, including zero and negatives, are formatted unscaled.
			return String.format(StringDecoder.decode(""), size);
		}
	}
}
