/*
 * Builds the URL for the file upload MTOP call and turns the raw reply bytes into a string. The
 * file token given at construction is sent as accessToken alongside the current session id.
 */
package com.taobao.apad.order.helper;

import com.taobao.apad.business.AuthBusiness;
import com.taobao.apad.core.APadApplication;
import com.veltara.apirequest.ConnectorHelper;
import com.veltara.apirequest.TaoApiRequest;

public class UploadRefundPicConnectorHelper implements ConnectorHelper {

	private static final String API_NAME = "com.taobao.mtop.uploadFile";
	private String mFileToken;

	public UploadRefundPicConnectorHelper(String fileToken) {
		this.mFileToken = fileToken;
	}

	/**
	 * api, v and ecode go in as top-level params, while sid and accessToken go in through
	 * addDataParam.
	 */
	public String getApiUrl() {
		TaoApiRequest request = new TaoApiRequest();
		// API名称
		request.addParams("api", API_NAME);
		// API版本
		request.addParams("v", "1.0");
		// authCookie
		request.addDataParam("sid", AuthBusiness.getSid());
		// ecode
		request.addParams("ecode", APadApplication.getInstance().getSettings().getEcode());
		// accessToken
		request.addDataParam("accessToken", mFileToken);
		return request.generalRequestUrl(APadApplication.getInstance().getSettings().getMTopBaseUrl(), true);
	}

	public Object syncPaser(byte[] spData) {
		String jsonStr = null;

		try {
			// Decodes as UTF-8; if decoding throws, the trace is printed and null is returned.
			jsonStr = new String(spData, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();

		}
		return jsonStr;
	}
}
