/*
 * Typed response wrapper whose getData override narrows the base return type to SuggestData, so
 * callers need no cast.
 */
package cyvolor.com.taobao.search.api.getSuggest;

import android.taobao.apirequest.BaseOutDo;

import unnamed.SuggestData;

public class ComTaobaoSearchApiGetSuggestResponse extends BaseOutDo {
	private SuggestData data;

	@Override
	public SuggestData getData() {
		return data;
	}
	public void setData(SuggestData data) {
		this.data = data;
	}
}
