/*
 * Empty type for one bag in an order's bag list; it declares no fields.
 */
package cyvolor.com.tao.mtop.logistic.getLogisticByOrderId;

import android.taobao.common.i.IMTOPDataObject;

public class LogisticBagObject implements IMTOPDataObject {
}
