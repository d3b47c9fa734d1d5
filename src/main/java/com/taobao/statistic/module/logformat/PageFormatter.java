/*
 * Formats page events: 2001 for a page transition, and 2101 to 2103 for control clicks, item
 * selections and long clicks. Other ids yield the empty string.
 */
package com.taobao.statistic.module.logformat;

class PageFormatter {
    static String format(int eventId, String currentPage, String arg1, String arg2, String arg3, String arg4) {
        String text = "";
        switch (eventId) {
            case 2001:
                // 页面路由
                text = String.format("(PAGE){Page:%s,From:%s,By:%s,Duration:%s", LogUtils.extractPage(currentPage),
                        arg1, arg2, arg3);
                break;
            case 2101: // 控件点击
                // The control name is the part of arg1 after its last '-'. ctlName is declared in
                // this case but is visible to the whole switch, so the later cases reuse it after
                // assigning it.
                String ctlName = LogUtils.extractControlName(arg1);
                text = String.format("(PAGE_CTL_CLICKED){Page:%s,ControlName:%s", LogUtils.extractPage(currentPage),
                        ctlName);
                break;
            case 2102:// 列表选择
                ctlName = LogUtils.extractControlName(arg1);
                text = String.format("(PAGE_CTL_ITEM_SELECTED){Page:%s,ControlName:%s,Index:%s", LogUtils.extractPage(currentPage),
                        ctlName,arg3);
                break;
            case 2103: // 控件长按
                ctlName = LogUtils.extractControlName(arg1);
                text = String.format("(PAGE_CTL_LONG_CLICKED){Page:%s,ControlName:%s", LogUtils.extractPage(currentPage),
                        ctlName);
                break;
        }
        return text;
    }

}
