/*
 * Wraps one list item's data with a changed flag. ListBaseAdapter.getView rebinds the item when
 * the flag is set and then clears it.
 */
package com.veltara.common.dataobject;

/**
 * 列表中一项的数据对象。changed为true时列表会重新绑定该项的视图
 */
public class ItemDataObject {
    private Object data;
    private boolean changed;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public boolean isChanged() {
        return changed;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }
}
