/*
 * Reply bean holding one QueryEcardData. The overriding getData returns null until setData is
 * called.
 */
package cyvolor.mtop.chongzhimobile.queryEcard;

import android.taobao.apirequest.BaseOutDo;

import unnamed.QueryEcardData;

public class MtopChongzhiQueryEcardResponse extends BaseOutDo {
	private QueryEcardData data;

	@Override
	public QueryEcardData getData() {
		return data;
	}

	public void setData(QueryEcardData data) {
		this.data = data;
	}

	
}
