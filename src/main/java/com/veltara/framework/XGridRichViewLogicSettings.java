/*
 * Holds the GridRichView reference on top of the shared list-loading settings inherited from
 * XLogicSettings.
 */
package com.veltara.framework;

import android.taobao.listview.GridRichView;

public class XGridRichViewLogicSettings extends XLogicSettings{
    private GridRichView gridRichView;

    public GridRichView getGridRichView() {
        return gridRichView;
    }

    public void setGridRichView(GridRichView gridRichView) {
        this.gridRichView = gridRichView;
    }
}
