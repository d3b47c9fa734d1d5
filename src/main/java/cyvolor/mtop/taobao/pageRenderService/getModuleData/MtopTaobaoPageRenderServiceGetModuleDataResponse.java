/*
 * Wraps the reply of the getModuleData render call. The covariant getData override returns its
 * MtopTaobaoPageRenderServiceGetModuleDataResponseData payload, which is null until setData runs.
 */
package cyvolor.mtop.taobao.pageRenderService.getModuleData;

import android.taobao.apirequest.BaseOutDo;

public class MtopTaobaoPageRenderServiceGetModuleDataResponse extends BaseOutDo {
	private MtopTaobaoPageRenderServiceGetModuleDataResponseData data;

	@Override
	public MtopTaobaoPageRenderServiceGetModuleDataResponseData getData() {
		return data;
	}

	public void setData(MtopTaobaoPageRenderServiceGetModuleDataResponseData data) {
		this.data = data;
	}
}
