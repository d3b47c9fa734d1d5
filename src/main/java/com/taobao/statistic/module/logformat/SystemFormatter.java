/*
 * Formats system events 1001 to 1010: install, first start, start, end, location, register, login,
 * logout, and moves to and from the background. Other ids yield the empty string.
 */
package com.taobao.statistic.module.logformat;

class SystemFormatter {
    static String format(int eventId, String currentPage, String arg1, String arg2, String arg3, String arg4) {
        String text = "";
        switch (eventId) {
            case 1001:
                text = String.format("(SYS_INSTALLED){Page:%s", LogUtils.extractPage(currentPage));
                break;
            case 1002:
                text = String.format("(SYS_FIRST_START){Page:%s", LogUtils.extractPage(currentPage));
                break;
            case 1003:
                text = String.format("(SYS_START){Page:%s", LogUtils.extractPage(currentPage));
                break;
            case 1004:
                text = String.format("(SYS_END){Page:%s", LogUtils.extractPage(currentPage));
                break;
            case 1005:
                // arg1 is shown as longitude and arg2 as latitude.
                text = String.format("(SYS_LOCATION){Page:%s,longitude:%s,latitude:%s", LogUtils.extractPage(currentPage), arg1,
                        arg2);
                break;
            case 1006:
                text = String.format("(SYS_REGISTER){Page:%s,UserNick:%s", LogUtils.extractPage(currentPage), arg1);
                break;
            case 1007:
                text = String.format("(SYS_LOGIN_IN){Page:%s,UserNick:%s", LogUtils.extractPage(currentPage), arg1);
                break;
            case 1008:
                text = String.format("(SYS_LOGIN_OUT){Page:%s,,UserNick:%s", LogUtils.extractPage(currentPage), arg1);
                break;
            case 1009:
                // The two background events print currentPage as given, without extractPage.
                // Coming through LogFormatter, that is the name LogParser already reduced.
                text = String.format("(SYS_FROM_BACKGROUND){Page:%s", currentPage);
                break;
            case 1010:
                // arg1 is printed with an 'ms' unit and is not converted.
                text = String.format("(SYS_TO_BACKGROUND){Page:%s,Resident:%sms", currentPage, arg1);
                break;
        }

        return text;
    }

}
