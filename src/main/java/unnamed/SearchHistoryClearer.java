/*
 * Sends a server request to clear search history. The request carries the signed-in account's
 * nickname, the session id and the ttid from app settings, and a RateDefaultItem event is then
 * posted through the application.
 */
package unnamed;

import com.taobao.apad.business.AuthBusiness;
import com.taobao.apad.core.APadApplication;
import com.taobao.apad.search.net.HistoryClearConnection;
import com.taobao.apad.search.net.HistoryClearRequest;

public class SearchHistoryClearer {
	/**
	 * 清除淘宝线上的搜索历史，并发出清除事件
	 */
	public static void clearSearchHistory(){		
		HistoryClearConnection conn=new HistoryClearConnection();
		HistoryClearRequest request=new HistoryClearRequest();
		request.setNick(AuthBusiness.me().getTaoAccount().nickname);
		request.setSid(AuthBusiness.getSid());
		request.setTtid(APadApplication.getInstance().getSettings().getTtid());
		conn.sendRequest(request);
		APadApplication.me().postEvent(new RateDefaultItem());
	}
	
}
