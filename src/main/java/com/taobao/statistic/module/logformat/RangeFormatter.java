package com.taobao.statistic.module.logformat;

/**
 * Formats a CUSTOM_RANGE log line: the page taken from currentPage by LogUtils.extractPage, then
 * arg1 to arg3.
 */
class RangeFormatter {

    static String format(int eventId, String currentPage, String arg1, String arg2, String arg3, String arg4) {
        return String.format("(CUSTOM_RANGE){Page:%s,arg1:%s,arg2:%s,arg3:%s", LogUtils.extractPage(currentPage), arg1, arg2, arg3);
    }

}
