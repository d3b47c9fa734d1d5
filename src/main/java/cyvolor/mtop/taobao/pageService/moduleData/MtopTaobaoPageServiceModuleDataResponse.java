/*
 * Wraps the reply of the pageService moduleData call, returning its typed payload through the
 * covariant getData override. The payload is null until setData runs.
 */
package cyvolor.mtop.taobao.pageService.moduleData;

import android.taobao.apirequest.BaseOutDo;

public class MtopTaobaoPageServiceModuleDataResponse extends BaseOutDo {
	private MtopTaobaoPageServiceModuleDataResponseData data;

	@Override
	public MtopTaobaoPageServiceModuleDataResponseData getData() {
		return data;
	}

	public void setData(MtopTaobaoPageServiceModuleDataResponseData data) {
		this.data = data;
	}
}
