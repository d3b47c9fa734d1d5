/*
 * Converts an HTTP date string to UTC milliseconds since the epoch. It tries the day-month-year
 * form first and then the asctime form, taking the fields from regex groups and parsing the digits
 * by hand. A year of 2038 or later is clamped to 1 January 2038. Input matching neither form, or
 * an unknown month, throws IllegalArgumentException.
 */
package unnamed;

import android.text.format.Time;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HttpDateParser2 {

    /**
     * find() is used rather than a full match, so a leading weekday and a trailing zone are
     * skipped; space or dash separators are allowed, e.g. "Sun, 06 Nov 1994 08:49:37 GMT" or
     * "Sunday, 06-Nov-94 08:49:37 GMT".
     */
    private static final Pattern RFC1123_PATTERN = Pattern.compile("([0-9]{1,2})[- ]([A-Za-z]{3,9})[- ]([0-9]{2,4})[ ]([0-9]{1,2}:[0-9][0-9]:[0-9][0-9])");
    /**
     * This form needs a space before the month and allows extra spaces before the day, e.g. "Sun
     * Nov  6 08:49:37 1994".
     */
    private static final Pattern ASCTIME_PATTERN = Pattern.compile("[ ]([A-Za-z]{3,9})[ ]+([0-9]{1,2})[ ]([0-9]{1,2}:[0-9][0-9]:[0-9][0-9])[ ]([0-9]{2,4})");

    public static long parse(String dateString) {
        int day, month, year;
        TimeOfDay timeOfDay;

        Matcher matcher = RFC1123_PATTERN.matcher(dateString);
        if (matcher.find()) {
            day = parseDay(matcher.group(1));
            month = parseMonth(matcher.group(2));
            year = parseYear(matcher.group(3));
            timeOfDay = parseTime(matcher.group(4));
        } else if ((matcher = ASCTIME_PATTERN.matcher(dateString)).find()) {
            month = parseMonth(matcher.group(1));
            day = parseDay(matcher.group(2));
            timeOfDay = parseTime(matcher.group(3));
            year = parseYear(matcher.group(4));
        } else {
            throw new IllegalArgumentException();
        }

        // Any year from 2038 on becomes 1 January 2038; the parsed time of day is kept.
        if (year >= 2038) {
            year = 2038;
            month = 0;
            day = 1;
        }

        // Month is a 0-based Calendar constant, which matches the 0-11 month that Time.set takes;
        // a UTC Time keeps any local offset out of the result.
        Time time = new Time(Time.TIMEZONE_UTC);
        time.set(timeOfDay.second, timeOfDay.minute, timeOfDay.hour, day, month, year);
        return time.toMillis(false);
    }

    /*
     * Parses a number in the range [0..99].
     * 解析两位数字，0-99
     */
    private static int parseDay(String day) {
        // The regex guarantees digits, so no check is made; "06" gives 6 and "6" gives 6.
        if (day.length() == 2) {
            return (day.charAt(0) - '0') * 10 + (day.charAt(1) - '0');
        }
        return day.charAt(0) - '0';
    }

    /*
     * Parses a Calendar month value; throws if the month text is unknown.
     * 解析月份，一月到十二月
     */
    private static int parseMonth(final String month) {
        // Months are told apart by the sum of their first three lowercase letters, e.g. "Nov"
        // gives 110+111+118=339; the switch would not compile if two month sums were equal, and
        // longer names such as "November" use only their first three letters.
        int sum = Character.toLowerCase(month.charAt(0)) + Character.toLowerCase(month.charAt(1)) + Character.toLowerCase(month.charAt(2));
        switch (sum) {
            case 'f' + 'e' + 'b':
                return Calendar.FEBRUARY;
            case 'a' + 'p' + 'r':
                return Calendar.APRIL;
            case 'a' + 'u' + 'g':
                return Calendar.AUGUST;
            case 'o' + 'c' + 't':
                return Calendar.OCTOBER;
            case 'n' + 'o' + 'v':
                return Calendar.NOVEMBER;

            case 'j' + 'a' + 'n':
                return Calendar.JANUARY;
            case 'm' + 'a' + 'r':
                return Calendar.MARCH;
            case 'm' + 'a' + 'y':
                return Calendar.MAY;
            case 'j' + 'u' + 'n':
                return Calendar.JUNE;
            case 'j' + 'u' + 'l':
                return Calendar.JULY;
            case 's' + 'e' + 'p':
                return Calendar.SEPTEMBER;
            case 'd' + 'e' + 'c':
                return Calendar.DECEMBER;
        }

        throw new IllegalArgumentException();
    }

    /*
     * Parses years of the form:
     * - 96: This would correspond to 1996 in the modern calendar
     * - 1996: This would correspond to 1996 in the modern calendar
     */
    private static int parseYear(String yearString) {
        final int year;
        // Two-digit years 70-99 map to 19xx and 00-69 to 20xx, so "94" gives 1994 and "05" gives
        // 2005; three digits are added to 1900, so "105" gives 2005.
        if (yearString.length() == 2) {
            final int shortYear = (yearString.charAt(0) - '0') * 10 + (yearString.charAt(1) - '0');
            if (shortYear >= 70) {
                year = 1900 + shortYear;
            } else {
                year = 2000 + shortYear;
            }
        } else if (yearString.length() == 3) {
            year = (yearString.charAt(0) - '0') * 100 + (yearString.charAt(1) - '0') * 10 + (yearString.charAt(2) - '0') + 1900;
        } else if (yearString.length() == 4) {
            year = (yearString.charAt(0) - '0') * 1000 + (yearString.charAt(1) - '0') * 100 + (yearString
                    .charAt(2) - '0') * 10 + (yearString.charAt(3) - '0');
        } else {
            // The regex allows only 2 to 4 digits, so parse() never reaches this default.
            year = 1970;
        }
        return year;
    }

    /*
     * Parse time of day.
     * 轮流解析 小时 分钟 秒
     * E.g.时间 05:03:11 或  12:00:00
     */
    private static TimeOfDay parseTime(String timeString) {
        // The hour has one or two digits, while minutes and seconds always have two; "5:03:11"
        // gives 5, 3, 11 and "12:00:00" gives 12, 0, 0.
        int i = 0;
        int hour = timeString.charAt(i++) - '0';
        if (timeString.charAt(i) != ':') {
            hour = hour * 10 + (timeString.charAt(i++) - '0');
        }
        i++; // ':'
        int minute = (timeString.charAt(i++) - '0') * 10 + (timeString.charAt(i++) - '0');
        i++; // ':'
        int second = (timeString.charAt(i++) - '0') * 10 + (timeString.charAt(i++) - '0');
        return new TimeOfDay(hour, minute, second);
    }

    /**
     * Holds the three time fields so parseTime can return them together.
     */
    static class TimeOfDay {
        int hour;
        int minute;
        int second;

        TimeOfDay(int hour, int minute, int second) {
            this.hour = hour;
            this.minute = minute;
            this.second = second;
        }
    }
}
