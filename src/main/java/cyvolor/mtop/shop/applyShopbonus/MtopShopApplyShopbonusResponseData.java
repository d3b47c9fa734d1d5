/*
 * Empty payload type for the shop bonus claim; it declares no fields or methods of its own.
 */
package cyvolor.mtop.shop.applyShopbonus;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopShopApplyShopbonusResponseData implements IMTOPDataObject {
}
