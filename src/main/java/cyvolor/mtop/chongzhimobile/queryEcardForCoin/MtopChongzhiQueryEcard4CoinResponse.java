/*
 * Reply bean holding one QueryEcard4CoinData. getData overrides the BaseOutDo method with that
 * type and returns null until setData runs.
 */
package cyvolor.mtop.chongzhimobile.queryEcardForCoin;

import android.taobao.apirequest.BaseOutDo;

import unnamed.QueryEcard4CoinData;

public class MtopChongzhiQueryEcard4CoinResponse extends BaseOutDo {
	private QueryEcard4CoinData data;

	@Override
	public QueryEcard4CoinData getData() {
		return data;
	}

	public void setData(QueryEcard4CoinData data) {
		this.data = data;
	}

}
