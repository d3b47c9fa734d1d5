/*
 * Formats the error events 1 and 2, which LogFormatter routes here for ids from -999 to 999. It
 * uses the layouts ErrorFormatter uses for 6001 and 6002, and any other id yields the empty
 * string.
 */
package com.taobao.statistic.module.logformat;

class LegacyErrorFormatter {

    static String format(int eventId, String currentPage, String arg1, String arg2, String arg3, String arg4) {
        String text = "";
        switch (eventId) {
            case 1:
                text = String.format("(ERROR_UNCAUGHTEXCEPTION){Page:%s,MD5:%s,Exception:%s", 
                        LogUtils.extractPage(currentPage),arg1, arg2);
                break;
            case 2:
                text = String.format("(ERROR_ONCAUGHTEXCEPTION){Page:%s,Md5:%s,Exception:%s,Count:%s",
                        LogUtils.extractPage(currentPage),arg1, arg2, arg3);
                break;
        }
        return text;
    }
    
}
