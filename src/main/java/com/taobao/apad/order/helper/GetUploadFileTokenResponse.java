/*
 * Response holder for the upload-file-token call; getData hands back the typed
 * GetUploadFileTokenData payload, which stays null until setData is called.
 */
package com.taobao.apad.order.helper;

import android.taobao.apirequest.BaseOutDo;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GetUploadFileTokenResponse extends BaseOutDo implements IMTOPDataObject {

	private GetUploadFileTokenData data;
	
	@Override
	public Object getData() {
		return this.data;
	}

	public void setData(GetUploadFileTokenData data) {
		this.data = data;
	}

}
