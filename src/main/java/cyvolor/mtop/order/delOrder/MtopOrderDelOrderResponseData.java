/*
 * Empty data type that MtopOrderDelOrderResponse uses as its data field type.
 */
package cyvolor.mtop.order.delOrder;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopOrderDelOrderResponseData implements IMTOPDataObject{
	//....这个response没有data
}
