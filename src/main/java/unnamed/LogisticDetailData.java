/*
 * Holds the package list for one trade; the list is stored and returned as given, with no copy or
 * null check.
 */
package unnamed;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 一笔交易的物流详情，一笔交易可分多个包裹发出
 */
public class LogisticDetailData implements IMTOPDataObject {

    private List<LogisticOrder> orderList;

    public List<LogisticOrder> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<LogisticOrder> orderList) {
        this.orderList = orderList;
    }
}
