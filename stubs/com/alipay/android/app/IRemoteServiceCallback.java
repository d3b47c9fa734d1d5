/*
 * Billing stand-in (see IAlixPay): the callback that the app registers with the payment service.
 * The stand-in service never calls it back.
 */
package com.alipay.android.app;

import android.os.IInterface;

public interface IRemoteServiceCallback extends IInterface {
}
