/*
 * Formats dates as local-time text and as epoch millis. formatDate is synchronized because the
 * shared SimpleDateFormat is not thread-safe.
 */
package org.garnevio.android.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeFormatter {

	private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

	public synchronized String formatDate(Date date) {
		return format.format(date);
	}

	public long getTimestamp(Date date) {
		return date.getTime();
	}
}
