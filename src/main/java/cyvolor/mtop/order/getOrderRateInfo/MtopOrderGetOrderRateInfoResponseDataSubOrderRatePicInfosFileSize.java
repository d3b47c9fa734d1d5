/*
 * Declares no fields or methods, so instances hold no data of their own.
 */
package cyvolor.mtop.order.getOrderRateInfo;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopOrderGetOrderRateInfoResponseDataSubOrderRatePicInfosFileSize implements IMTOPDataObject {
}
