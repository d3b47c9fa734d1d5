/*
 * Parses date text and epoch milliseconds into Date objects, returning null instead of throwing
 * for missing or bad input, and tests whether a date falls inside a range.
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

	public static Date parse(String text) {
		return parse(text, "yyyy-MM-dd HH:mm:ss");
	}

	public static Date parse(String text, String format) {
		Date result = null;
		if (text != null) {
			SimpleDateFormat sdf = new SimpleDateFormat(format);
			try {
				result = sdf.parse(text);
			} catch (ParseException e) {

			}
		}
		return result;
	}

	public static Date parse(long time) {
		return time <= 0 ? null : new Date(time);
	}

	/**
	 * 判断一个时间是否在范围内.
	 * 
	 * @param target
	 *            判断的时间
	 * @param start
	 *            开始
	 * @param end
	 *            结束
	 * @return true 如果target时间在开始和结束之间. false 如果target时间不在开始和结束之间.
	 */
	public static boolean between(Date target, Date start, Date end) {
		// Both ends are inclusive and a null bound leaves that side open: with start null and end
		// 10:00, a target of 10:00 gives true.
		boolean result = target != null
				&& (start == null || target.compareTo(start) >= 0)
				&& (end == null || end.compareTo(target) >= 0);
		return result;
	}
}
