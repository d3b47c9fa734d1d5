/*
 * Declares no fields or methods, so instances hold no data of their own.
 */
package cyvolor.mtop.order.doPay;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopOrderDoPayResponseDataRelationOrderDetail implements IMTOPDataObject {
}
