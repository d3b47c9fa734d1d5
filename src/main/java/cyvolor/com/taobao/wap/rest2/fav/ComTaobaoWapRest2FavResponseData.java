/*
 * Holds the favorites payload as a single result object, which remains null until setResult stores
 * one.
 */
package cyvolor.com.taobao.wap.rest2.fav;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoWapRest2FavResponseData implements IMTOPDataObject {

	private ComTaobaoWapRest2FavResponseDataResult result;

	public ComTaobaoWapRest2FavResponseDataResult getResult() {
		return this.result;
	}

	public void setResult(ComTaobaoWapRest2FavResponseDataResult result) {
		this.result = result;
	}

}
