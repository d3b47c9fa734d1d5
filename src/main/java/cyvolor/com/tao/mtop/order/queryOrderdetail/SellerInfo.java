/*
 * Empty IMTOPDataObject type for seller info; it declares no fields.
 */
package cyvolor.com.tao.mtop.order.queryOrderdetail;

import android.taobao.common.i.IMTOPDataObject;

public class SellerInfo implements IMTOPDataObject {
}
