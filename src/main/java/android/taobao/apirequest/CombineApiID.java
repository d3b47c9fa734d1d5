/*
 * Collects several ApiID handles so they can be cancelled together. add ignores an id the vector
 * already contains, judged by equals. cancelConnect asks ApiRequestMgr to cancel each id and
 * returns true whatever the individual results.
 */
package android.taobao.apirequest;

import java.util.Vector;
import java.util.concurrent.Future;

/**
 * CombineApiProxy 返回的异步请求句柄，用来取消多个请求。
 * 
 */
public class CombineApiID extends ApiID {
	Vector<ApiID> idVector = new Vector<ApiID>();

	CombineApiID(Future<ApiResult> future, ApiConnector connector) {
		super(future, connector);
	}

	void add(ApiID id) {
		if (!idVector.contains(id))
			idVector.add(id);
	}

	static boolean cancelConnect(CombineApiID id) {
		int n = id.idVector.size();
		for (int i = 0; i < n; i++) {
			ApiID apiId = id.idVector.elementAt(i);
			ApiRequestMgr.getInstance().cancelConnect(apiId);
		}
		return true;
	}
}
