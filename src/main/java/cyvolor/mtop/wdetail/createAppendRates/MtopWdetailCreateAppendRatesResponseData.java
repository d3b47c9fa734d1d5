package cyvolor.mtop.wdetail.createAppendRates;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 提交追评不返回数据
 */
public class MtopWdetailCreateAppendRatesResponseData implements IMTOPDataObject {
	//无数据
}
