/*
 * Reply bean holding one ValidFlowFacesData. getData overrides the BaseOutDo method and returns
 * null until setData runs.
 */
package cyvolor.mtop.chongzhimobile.validFlowFaces;

import android.taobao.apirequest.BaseOutDo;

import unnamed.ValidFlowFacesData;

public class MtopChongzhiValidFlowFacesResponse extends BaseOutDo {
	private ValidFlowFacesData data;

	@Override
	public ValidFlowFacesData getData() {
		return data;
	}

	public void setData(ValidFlowFacesData data) {
		this.data = data;
	}

	
}
