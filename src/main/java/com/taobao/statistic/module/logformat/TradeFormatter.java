/*
 * Formats the trade event 8001 as the page name plus the business order id from arg1. Other ids
 * yield the empty string.
 */
package com.taobao.statistic.module.logformat;

class TradeFormatter {

    static String format(int eventId, String currentPage, String arg1, String arg2, String arg3, String arg4) {
        String text = "";
        switch (eventId) {
            case 8001:


                text = String.format("(TRADE){Page:%s,BizOrderID:%s", 
                        LogUtils.extractPage(currentPage),
                        arg1);
                break;
        }
        return text;
    }
    
}
