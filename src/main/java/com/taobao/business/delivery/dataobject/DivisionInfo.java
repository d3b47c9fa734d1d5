/*
 * Administrative division entry; toString returns only the name, so anything that displays these
 * objects through toString shows the name.
 */
package com.taobao.business.delivery.dataobject;

/**
 * 行政区划，isLeaf为"1"时没有下级
 */
public class DivisionInfo {
    public String divisionCode;
    public String divisionName;
    public String isLeaf;

    public void setDivisionCode(String divisionCode) {
        this.divisionCode = divisionCode;
    }

    public void setDivisionName(String divisionName) {
        this.divisionName = divisionName;
    }

    public void setIsLeaf(String isLeaf) {
        this.isLeaf = isLeaf;
    }

    @Override
    public String toString() {
        return divisionName;
    }
}
