/*
 * Holds the fields of one parsed log line as text. The event id is parsed to an int only when it
 * is read.
 */
package com.taobao.statistic.module.logformat;

import org.garnevio.android.utils.StringUtils;

public class LogRecord {
    String page;
    String eventId;

    String arg1;
    String arg2;
    String arg3;
    String arg4;

    public LogRecord(String page,String eventId,String arg1,String arg2,String arg3,String arg4) {
        this.page = page;
        this.eventId = eventId;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
    }

    public String getPage() {
        return page;
    }

    /**
     * Empty text gives 0. Any other non-numeric text, including the '-' LogParser sets for a
     * missing id, throws NumberFormatException, which LogFormatter catches.
     */
    public int getEventId() {
        return StringUtils.isEmpty(eventId)?0:Integer.parseInt(eventId);
    }

    public String getArg1() {
        return arg1;
    }

    public String getArg2() {
        return arg2;
    }

    public String getArg3() {
        return arg3;
    }

    public String getArg4() {
        return arg4;
    }
    
    
    
}
