/*
 * Empty IMTOPDataObject type for an item display part; it declares no fields.
 */
package cyvolor.com.taobao.mtop.trade.queryBagList;

import android.taobao.common.i.IMTOPDataObject;

public class ItemDisplayPart implements IMTOPDataObject {
}
