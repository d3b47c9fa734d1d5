/*
 * Converts an HTTP date string to milliseconds since the epoch in UTC. parse tries the
 * day-month-year pattern first, then the asctime month-day-time-year pattern, and throws
 * IllegalArgumentException if neither matches. Each pattern may match anywhere in the string
 * because find() is used. The captured groups go to small digit-arithmetic helpers for day, month,
 * year and time of day. The result is then built with an android.text.format.Time set to UTC.
 */
package unnamed;

import android.text.format.Time;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HttpDateParser {

    /**
     * Hour, minute and second as parsed by parseTimeOfDay, later handed to Time.set.
     */
    static class TimeOfDay {
        int hour;
        int minute;
        int second;

        TimeOfDay(int h, int m, int s) {
            hour = h;
            minute = m;
            second = s;
        }
    }

    // Sun, 06 Nov 1994 08:49:37 GMT
    private static final Pattern STANDARD_PATTERN = Pattern.compile(
            "([0-9]{1,2})[- ]([A-Za-z]{3,9})[- ]([0-9]{2,4})[ ]([0-9]{1,2}:[0-9][0-9]:[0-9][0-9])");

    // Sun Nov  6 08:49:37 1994
    private static final Pattern ASCTIME_PATTERN = Pattern.compile(
            "[ ]([A-Za-z]{3,9})[ ]+([0-9]{1,2})[ ]([0-9]{1,2}:[0-9][0-9]:[0-9][0-9])[ ]([0-9]{2,4})");

    /**
     * A leading weekday and a trailing zone such as GMT are skipped because find() matches a
     * substring; the zone text is never read.
     */
    public static long parse(String dateString) {
        int year, month, day;
        TimeOfDay timeOfDay;

        Matcher standardMatcher = STANDARD_PATTERN.matcher(dateString);
        if (standardMatcher.find()) {
            day = parseDayOfMonth(standardMatcher.group(1));
            month = parseMonth(standardMatcher.group(2));
            year = parseYear(standardMatcher.group(3));
            timeOfDay = parseTimeOfDay(standardMatcher.group(4));
        } else {
            // The asctime pattern needs a space before the month, as after "Sun", so "Sun Nov  6
            // 08:49:37 1994" yields Nov, 6, 08:49:37 and 1994.
            Matcher asctimeMatcher = ASCTIME_PATTERN.matcher(dateString);
            if (asctimeMatcher.find()) {
                month = parseMonth(asctimeMatcher.group(1));
                day = parseDayOfMonth(asctimeMatcher.group(2));
                timeOfDay = parseTimeOfDay(asctimeMatcher.group(3));
                year = parseYear(asctimeMatcher.group(4));
            } else {
                throw new IllegalArgumentException();
            }
        }

        // Y2038 palliative: dates from 2038 on are clamped to Jan 1, 2038,
        // keeping only the time of day.
        boolean y2038 = (year >= 2038);
        if (y2038) {
            month = 0;
            day = 1;
            year = 2038;
        }

        // Month is zero-based here, matching parseMonth, so Nov arrives as 10.
        Time t = new Time(Time.TIMEZONE_UTC);
        t.set(timeOfDay.second, timeOfDay.minute, timeOfDay.hour, day, month, year);
        return t.toMillis(false /* use isDst */);
    }

    /**
     * The regex allows only one or two digits, so "06" and "6" both give 6; no range check is
     * made.
     */
    private static int parseDayOfMonth(String dayString) {
        int value;
        if (dayString.length() == 2) {
            value = 10 * (dayString.charAt(0) - '0') + (dayString.charAt(1) - '0');
        } else {
            value = dayString.charAt(0) - '0';
        }
        return value;
    }

    /**
     * Only the first three letters count, case-insensitively, so "November" parses like "Nov".
     * Their alphabet offsets are summed, e.g. n=13, o=14, v=21 gives 48, and any sum not listed
     * throws.
     */
    private static int parseMonth(String monthString) {
        int value;
        int sum = Character.toLowerCase(monthString.charAt(0)) +
                Character.toLowerCase(monthString.charAt(1)) +
                Character.toLowerCase(monthString.charAt(2)) - 3 * 'a';
        switch (sum) {
            case 22: value = 0; break;// jan
            case 10: value = 1; break;// feb
            case 29: value = 2; break;// mar
            case 32: value = 3; break;// apr
            case 36: value = 4; break;// may
            case 42: value = 5; break;// jun
            case 40: value = 6; break;// jul
            case 26: value = 7; break;// aug
            case 37: value = 8; break;// sep
            case 35: value = 9; break;// oct
            case 48: value = 10; break; // nov
            case  9: value = 11; break; // dec
            default:
                throw new IllegalArgumentException();
        }
        return value;
    }

    /**
     * Two-digit years pivot at 70, so "94" gives 1994 and "05" gives 2005. Three digits add 1900,
     * so "114" gives 2014. Four digits are taken as is.
     */
    private static int parseYear(String yearString) {
        int year;
        if (yearString.length() == 2) {
            year = 10 * (yearString.charAt(0) - '0') + (yearString.charAt(1) - '0');
            if (year >= 70) {
                year += 1900;
            } else {
                year += 2000;
            }
        } else if (yearString.length() == 3) {
            year = 100 * (yearString.charAt(0) - '0') +
                    10 * (yearString.charAt(1) - '0') +
                    (yearString.charAt(2) - '0');
            year += 1900;
        } else if (yearString.length() == 4) {
            year = 1000 * (yearString.charAt(0) - '0') +
                    100 * (yearString.charAt(1) - '0') +
                    10 * (yearString.charAt(2) - '0') +
                    (yearString.charAt(3) - '0');
        } else {
            year = 1970;
        }
        return year;
    }

    private static TimeOfDay parseTimeOfDay(String timeString) {
        int hour;
        int minute;
        int second;
        int idx = 0;
        hour = timeString.charAt(idx++) - '0';
        // A colon in the second position means a one-digit hour, so "8:49:37" and "08:49:37" both
        // give 8, 49, 37.
        if (timeString.charAt(idx) != ':') {
            hour = hour * 10 + (timeString.charAt(idx++) - '0');
        }
        // skip ':'
        idx++;
        // Minutes and seconds are always two digits, as the regex requires.
        minute = (timeString.charAt(idx++) - '0') * 10 + (timeString.charAt(idx++) - '0');
        idx++; // skip colon
        second = (timeString.charAt(idx++) - '0') * 10 + (timeString.charAt(idx++) - '0');
        return new TimeOfDay(hour, minute, second);
    }
}
