/*
 * Reply bean holding one QueryFlowCardData. The overriding getData returns it, or null until
 * setData is called.
 */
package cyvolor.mtop.chongzhimobile.queryFlowCard;

import android.taobao.apirequest.BaseOutDo;

import unnamed.QueryFlowCardData;

public class MtopChongzhiQueryFlowCardResponse extends BaseOutDo {
	private QueryFlowCardData data;

	@Override
	public QueryFlowCardData getData() {
		return data;
	}

	public void setData(QueryFlowCardData data) {
		this.data = data;
	}

	
}
