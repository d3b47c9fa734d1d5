/*
 * Data type for the rating response, used as the type of MtopOrderDoRateResponse's data field.
 */
package cyvolor.mtop.order.doRate;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopOrderDoRateResponseData implements IMTOPDataObject {
	//无数据
}
