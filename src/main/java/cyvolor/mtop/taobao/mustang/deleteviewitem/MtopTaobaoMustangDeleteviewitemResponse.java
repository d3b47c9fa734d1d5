/*
 * Wraps the reply of the delete-viewed-item call by narrowing the BaseOutDo getData return type to
 * MtopTaobaoMustangDeleteviewitemResponseData. The payload stays null until setData runs.
 */
package cyvolor.mtop.taobao.mustang.deleteviewitem;

import android.taobao.apirequest.BaseOutDo;

public class MtopTaobaoMustangDeleteviewitemResponse extends BaseOutDo {
	private MtopTaobaoMustangDeleteviewitemResponseData data;

	@Override
	public MtopTaobaoMustangDeleteviewitemResponseData getData() {
		return data;
	}

	public void setData(MtopTaobaoMustangDeleteviewitemResponseData data) {
		this.data = data;
	}
}
