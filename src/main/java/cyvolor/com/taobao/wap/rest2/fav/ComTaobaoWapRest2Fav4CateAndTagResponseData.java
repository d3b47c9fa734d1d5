/*
 * Response payload holding an array of category-and-tag results; the getter returns the same array
 * reference the setter stored.
 */
package cyvolor.com.taobao.wap.rest2.fav;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoWapRest2Fav4CateAndTagResponseData implements IMTOPDataObject {
	private ComTaobaoWapRest2Fav4CateAndTagResponseDataResult[] result;

	public ComTaobaoWapRest2Fav4CateAndTagResponseDataResult[] getResult() {
		return result;
	}
	public void setResult(ComTaobaoWapRest2Fav4CateAndTagResponseDataResult[] result) {
		this.result = result;
	}
}
