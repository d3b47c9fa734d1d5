/*
 * Empty data object, so each expandOrder list element carries no fields.
 */
package cyvolor.mtop.order.queryOrderDetail;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopOrderQueryOrderDetailResponseDataExpandOrder implements IMTOPDataObject {
}
