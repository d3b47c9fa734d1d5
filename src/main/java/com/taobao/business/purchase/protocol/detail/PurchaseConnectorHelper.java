/*
 * Builds the trade-info query URL from a caller-supplied parameter map and parses the reply into
 * an ItemQueryTradeInfo. getApiUrl sends the ecode entry to the request parameters and every other
 * entry to the data part. syncPaser folds success, server failure and parsing exceptions into one
 * result type.
 */
package com.taobao.business.purchase.protocol.detail;

import android.taobao.apirequest.ApiResponse;
import android.taobao.apirequest.TaoApiRequest;
import android.taobao.common.SDKConfig;
import android.taobao.common.TaoToolBox;

import com.taobao.business.purchase.PurchaseDataParser;
import com.taobao.business.purchase.dataobject.apidataobject.detail.ItemQueryTradeInfo;
import com.veltara.apirequest.ConnectorHelper;

import java.util.Map;

/**
 * C店宝贝下单确认：ecode作为请求参数，其余非空参数放入data
 */
public class PurchaseConnectorHelper implements ConnectorHelper {
	private static final String ECODE = "ecode";
	private Map<String, Object> mParams;
	/**
	 * Read from SDKConfig once per instance, at construction; assigning it later changes only this
	 * helper's target.
	 */
	public String baseUrl = SDKConfig.getInstance().getGlobalBaseUrl();

	public PurchaseConnectorHelper(Map<String, Object> params) {
		mParams = params;
	}

	@Override
	public String getApiUrl() {
		TaoApiRequest request = new TaoApiRequest();
		request.addParams("v", "1.0");
		request.addParams("api", "com.taobao.mtop.trade.itemQueryTradeInfo");
		// mParams must be non-null. Example: {ecode: "", itemId: 123, skuId: null} yields no
		// ecode, a data entry itemId="123" and no skuId.
		for (Map.Entry<String, Object> entry : mParams.entrySet()) {
			Object value = entry.getValue();
			if (value == null) {
				continue;
			}
			if (ECODE.equals(entry.getKey())) {
				if (!TaoToolBox.isEmpty(value.toString())) {
					request.addParams(ECODE, value.toString());
				}
			} else {
				request.addDataParam(entry.getKey(), value.toString());
			}
		}
		return request.generalRequestUrl(baseUrl);
	}

	/**
	 * 失败时返回只带错误码和错误信息的ItemQueryTradeInfo，data为空时返回null
	 */
	@Override
	public Object syncPaser(byte[] data) {
		if (data == null) {
			return null;
		}
		ItemQueryTradeInfo info;
		try {
			ApiResponse response = new ApiResponse();
			if (response.parseResult(new String(data, "UTF-8")).success) {
				info = new PurchaseDataParser().parseData(response.data);
			} else {
				info = new ItemQueryTradeInfo();
				info.setErrCode(response.errCode);
				info.setErrInfo(response.errInfo);
			}
		} catch (Exception e) {
			// Any exception, whether from decoding, parsing or PurchaseDataParser, becomes the
			// JSON_PARSE_ERROR code, so non-null input always yields a non-null result.
			e.printStackTrace();
			info = new ItemQueryTradeInfo();
			info.setErrCode(PurchaseDataParser.JSON_PARSE_ERROR);
			info.setErrInfo("数据解析出错");
		}
		return info;
	}
}
