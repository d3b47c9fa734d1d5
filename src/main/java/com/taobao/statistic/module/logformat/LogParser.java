/*
 * Splits a raw log line on the '||' separator into a LogRecord, and puts '-' in any field the line
 * does not reach.
 */
package com.taobao.statistic.module.logformat;

import org.garnevio.android.utils.StringUtils;

public class LogParser {
    public static LogRecord parse(String s) {
        LogRecord record = null;
        if (StringUtils.isEmpty(s)) {
            return record;
        }
        // The limit of 8 keeps any further '||' inside the last field. Fields 0 and 1 are not
        // used.
        String[] values = s.split("\\|\\|", 8);

        String page = "-";

        if (values.length > 2) {
            // The page is already reduced by extractPage here, so 'Page_Home-Detail' is stored as
            // 'Home'.
            page = LogUtils.extractPage(values[2]);
        }

        String eventId = "-";

        if (values.length > 3) {
            eventId = values[3];
        }

        String arg1 = "-";

        if (values.length > 4) {
            arg1 = values[4];
        }

        String arg2 = "-";

        if (values.length > 5) {
            arg2 = values[5];
        }

        String arg3 = "-";

        if (values.length > 6) {
            arg3 = values[6];
        }

        String arg4 = "-";

        if (values.length > 7) {
            arg4 = values[7];
        }

        return new LogRecord(page,eventId, arg1, arg2, arg3,arg4);
    }
}
