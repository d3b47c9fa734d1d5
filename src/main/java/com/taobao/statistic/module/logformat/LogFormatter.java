/*
 * Turns one raw log line into readable text. LogParser splits the line into a LogRecord, and the
 * numeric event id picks a formatter by its thousand block. The result is then wrapped with the id
 * and the fourth argument. Each formatter returns either the empty string or a text that starts
 * with a parenthesised tag, and an empty result falls back to a NoMatch text.
 */
package com.taobao.statistic.module.logformat;

import org.garnevio.android.utils.StringUtils;

public class LogFormatter {

    public static String format(String log) {
        // A null record, from empty input, leaves the result as the empty string.
        LogRecord record = LogParser.parse(log);
        String result = "";
        if (record != null) {
            String eventId;
            // getEventId parses the id text. A non-numeric id, such as the '-' LogParser stores
            // for a missing field, throws here and gets the NoMatch text with the raw arguments.
            try {
                eventId = ""+record.getEventId();
            } catch (NumberFormatException e) {
                return String.format("(-:NoMatch){Page:%s,arg1:%s,arg2:%s,arg3:%s,Kvs:%s}",
                        LogUtils.extractPage(record.getPage()), record.getArg1(), record.getArg2(),
                        record.getArg3(), record.getArg4());
            }
            result = formatEvent(record.getPage(),eventId,record.getArg1(),record.getArg2(),record.getArg3(),record.getArg4());
        }
        return result;
    }

    private static String formatEvent(String page, String eventId, String arg1, String arg2, String arg3, String arg4) {
        String text = "";

        // The id text was built from an int, so this parse succeeds.
        int eventGroup = Integer.parseInt(eventId);

        // Integer division gives the block: 4005 gives 4, and every id from -999 to 999 gives 0.
        int group = eventGroup / 1000;

        switch (group) {
            case 0:
                text = LegacyErrorFormatter.format(eventGroup, page, arg1, arg2, arg3, arg4);
                break;
            case 1:
                text = SystemFormatter.format(eventGroup, page, arg1, arg2, arg3, arg4);
                break;
            case 2:
                text = PageFormatter.format(eventGroup, page, arg1, arg2, arg3, arg4);
                break;
            case 3:
                text = CategoryFormatter.format(eventGroup, page, arg1, arg2, arg3, arg4);
                break;
            case 4:
                text = NetworkFormatter.format(eventGroup, page, arg1, arg2, arg3, arg4);
                break;
            case 5:
                text = ShareFormatter.format(eventGroup, page, arg1, arg2, arg3, arg4);
                break;
            case 6:
                text = ErrorFormatter.format(eventGroup, page, arg1, arg2, arg3, arg4);
                break;
            case 8:
                text = TradeFormatter.format(eventGroup, page, arg1, arg2, arg3, arg4);
                break;
        }

        // 19999 lies in block 19, which no case handles, so it gets its own custom text here.
        if(eventGroup==19999){
            text = String.format("(CUSTOM){EventID:%s,Duration:%s(ms)", arg1,arg3);
        }

        // Ids from 20000 upward are checked after the switch, and their result overwrites any
        // earlier text.
        if (group >= 20 && group <= 100) {
            text = SpecialFormatter.format(eventGroup, page, arg1, arg2, arg3, arg4);
        } else if (group > 100) {
            text = RangeFormatter.format(eventGroup, page, arg1, arg2, arg3, arg4);
        }

        // Blocks without a case, such as 7, and ids a formatter does not know both leave text
        // empty.
        if (StringUtils.isEmpty(text)) {
            text = String.format("(NoMatch){Page:%s,arg1:%s,arg2:%s,arg3:%s",LogUtils.extractPage(page), arg1, arg2,
                    arg3);
        }

        // Drops the opening bracket of text and puts the id in front. For example,
        // '(PAGE){Page:Home,From:a,By:b,Duration:c' for 2001 with arg4 'k' becomes
        // '(2001:PAGE){Page:Home,From:a,By:b,Duration:c,Kvs:k}'.
        return String.format("(%s:%s,Kvs:%s}",eventGroup, text.substring(1),arg4);
    }

}
