/*
 * Declares no fields or methods, so instances hold no data of their own.
 */
package cyvolor.com.taobao.wireless.user.getUserInfo;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoWirelessUserGetUserInfoResponseDataDynamicConfig implements IMTOPDataObject {
}
