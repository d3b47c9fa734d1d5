/*
 * Reply wrapper for queryBagList holding one Data payload.
 */
package cyvolor.com.taobao.mtop.trade.queryBagList;

import android.taobao.apirequest.BaseOutDo;
import android.taobao.common.i.IMTOPDataObject;

public class QueryBagListResponse extends BaseOutDo implements
		IMTOPDataObject {

	private static final long serialVersionUID = 4616219004704227281L;
	private Data data;

	/**
	 * Overrides the base method with an Object return, so callers cast the result back to Data.
	 */
	@Override
	public Object getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}
	
}
