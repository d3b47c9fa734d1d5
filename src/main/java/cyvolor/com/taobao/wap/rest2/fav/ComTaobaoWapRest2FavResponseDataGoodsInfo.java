/*
 * Declares no fields or methods, so instances hold no data of their own.
 */
package cyvolor.com.taobao.wap.rest2.fav;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoWapRest2FavResponseDataGoodsInfo implements IMTOPDataObject {
}
