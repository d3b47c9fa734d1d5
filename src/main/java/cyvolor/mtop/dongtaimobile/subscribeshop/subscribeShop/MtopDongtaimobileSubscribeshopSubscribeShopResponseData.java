/*
 * Declares no fields or methods, so instances hold no data of their own.
 */
package cyvolor.mtop.dongtaimobile.subscribeshop.subscribeShop;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopDongtaimobileSubscribeshopSubscribeShopResponseData implements IMTOPDataObject {
}
