/*
 * Main-thread callbacks, one per delivery operation, each receiving the Result of that request,
 * whose data depends on the operation.
 */
package com.taobao.business.delivery;

import com.taobao.business.delivery.dataobject.Result;

/**
 * 收货地址操作的结果，在主线程回调
 */
public interface DeliveryBusinessListener {
    public void startGetDeliveryListReceived(Result result);

    public void setDefaultAddressReceived(Result result);

    public void deleteDeliveryByIDReceived(Result result);

    public void editDeliveryReceived(Result result);

    public void addDeliveryAddressReceived(Result result);
}
