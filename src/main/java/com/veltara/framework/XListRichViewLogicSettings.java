/*
 * Holds the ListRichView reference on top of the shared list-loading settings inherited from
 * XLogicSettings.
 */
package com.veltara.framework;

import android.taobao.listview.ListRichView;

public class XListRichViewLogicSettings extends XLogicSettings{
    private ListRichView listRichView;

    public ListRichView getListRichView() {
        return listRichView;
    }

    public void setListRichView(ListRichView listRichView) {
        this.listRichView = listRichView;
    }
}
