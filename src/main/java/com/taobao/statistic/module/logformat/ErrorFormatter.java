/*
 * Turns error events into display text: 6001 yields an uncaught-exception line and 6002 a
 * caught-exception line with arg3 as a count, both built from the page name, arg1 and arg2.
 */
package com.taobao.statistic.module.logformat;

public class ErrorFormatter {

    static String format(int eventId, String currentPage, String arg1, String arg2, String arg3, String arg4) {
        String text = "";
        // Any other id returns the empty string, which LogFormatter replaces with its NoMatch
        // text.
        switch (eventId) {

            
            case 6001:


                text = String.format("(ERROR_UNCAUGHTEXCEPTION){Page:%s,MD5:%s,Exception:%s", 
                        LogUtils.extractPage(currentPage),
                        arg1, arg2);
                break;
            case 6002:

                text = String.format("(ERROR_ONCAUGHTEXCEPTION){Page:%s,Md5:%s,Exception:%s,Count:%s",
                        LogUtils.extractPage(currentPage),
                        arg1, arg2, arg3);
                break;
            
            }
        return text;
    }
    
}
