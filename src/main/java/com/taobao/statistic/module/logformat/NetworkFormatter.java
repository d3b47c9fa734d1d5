/*
 * Formats network events 4002 to 4008: push arrival, display and opening, search, web page visits,
 * traffic totals and package downloads. Each text starts with the page name and adds some of arg1
 * to arg3. Other ids yield the empty string.
 */
package com.taobao.statistic.module.logformat;

import java.net.URLDecoder;

class NetworkFormatter {

    static String format(int eventId, String currentPage, String arg1, String arg2, String arg3, String arg4) {
        String text = "";
        switch (eventId) {
            case 4002: // 收到push

                text = String.format("(NETWORK_PUSH_ARRIVE){Page:%s,Category:%s", 
                        LogUtils.extractPage(currentPage),arg1);
                break;
            case 4003: // 展示push

                text = String.format("(NETWORK_PUSH_DISPLAY){Page:%s,Category:%s", 
                        LogUtils.extractPage(currentPage),arg1);
                break;
            case 4004: // 打开push
                
                text = String.format("(NETWORK_PUSH_VIEW){Page:%s,Category:%s", 
                        LogUtils.extractPage(currentPage),arg1);
                break;
            case 4005: // 搜索
            
                // The keyword in arg2 is URL-decoded with the platform default charset, so
                // 'red+shoes' or 'red%20shoes' becomes 'red shoes'. If decoding throws, for
                // example on a broken '%' escape, the keyword stays empty.
                String keyword = "";
                try {
                    keyword = URLDecoder.decode(arg2);
                } catch (Exception e) {
                
                }

                text = String.format("(NETWORK_SEARCH){Page:%s,Category:%s,Keyword:%s", 
                        LogUtils.extractPage(currentPage),arg1, keyword);
                break;
            case 4006: // 网页
                
                text = String.format("(NETWORK_WEBPAGE){Page:%s,Url:%s,Ref:%s", 
                        LogUtils.extractPage(currentPage),arg1,arg2);
                break;
            case 4007: // 流量
                
                // The text adds a 'B' unit after each of arg1 to arg3 without converting the
                // values.
                text = String.format("(NETWORK_TRAFFIC){Page:%s,Total:%sB,Mobile:%sB,Wifi:%sB", 
                        LogUtils.extractPage(currentPage),arg1,arg2,arg3);
                break;
            case 4008: // 下载包
                
                text = String.format("(NETWORK_DOWNLOAD){Page:%s,ItemId:%s,Size:%sB,TimeConsume:%sms", 
                        LogUtils.extractPage(currentPage),arg1,arg2,arg3);
                break;
        }
        return text;
    }
    
}
