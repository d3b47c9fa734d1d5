package cyvolor.mtop.tmallratewrite.getAppendRates;

import cyvolor.mtop.wdetail.getAppendRates.MtopWdetailGetAppendRatesResponse;

/**
 * 与淘宝追评接口返回相同，按MtopWdetailGetAppendRatesResponse读取
 */
public class MtopTmallratewriteGetAppendRateResponse extends MtopWdetailGetAppendRatesResponse {
}
