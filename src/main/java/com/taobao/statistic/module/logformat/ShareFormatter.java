/*
 * Formats the share event 5001 with the page name, the type from arg1 and the URL-decoded content
 * from arg2. Other ids yield the empty string.
 */
package com.taobao.statistic.module.logformat;

import java.net.URLDecoder;

class ShareFormatter {

    static String format(int eventId, String currentPage, String arg1, String arg2, String arg3, String arg4) {
        String text = "";
        switch (eventId) {
            case 5001: // 分享
                
                String content = "";
                // If decoding throws, the content is shown as empty and the line is still
                // produced.
                try {
                    content = URLDecoder.decode(arg2);
                } catch (Exception e) {
                
                }


                text = String.format("(SHARE_WEIBO){Page:%s,Type:%s,Content:%s", 
                        LogUtils.extractPage(currentPage),
                        arg1, content);
                break;
        }
        return text;
    }
    
}
