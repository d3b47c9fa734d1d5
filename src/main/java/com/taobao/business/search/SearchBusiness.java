/*
 * Wraps a paged ListDataLogic around one of two connector helpers and drives keyword searches
 * through it. The type flag passed to the constructor picks the helper: goods search or shop
 * search. Callers set a keyword, and optionally extra filter entries, before calling doSearchR.
 * doSearchR packs these into a Parameter, hands it to the data logic and requests a page.
 */
package com.taobao.business.search;

import android.app.Application;
import android.content.Context;
import com.veltara.common.dataobject.ItemDataObject;
import com.veltara.datalogic.ListBaseAdapter;
import android.taobao.datalogic.ListDataLogic;
import android.taobao.datalogic.ListDataSource;
import android.taobao.imagebinder.ImageBinder;
import android.taobao.util.Parameter;

import com.taobao.business.search.protocol.GoodsSearchConnectorHelper;
import com.taobao.business.search.protocol.ShopSearchConnHelper;

import java.util.Map;

public class SearchBusiness {
	public static final int SEARCH_GOOD = 0x01;
	public static final int SEARCH_SHOP = 0x02;
	private ListDataLogic datalogic;
	private String keyword;
	private Map<String, String> regulation;

	public SearchBusiness(Context ctx, ImageBinder binder,
			ListBaseAdapter adapter, int type) {
		ListDataSource datasource = null;
		// The connector helper chosen here decides which request URL is built and how the reply is
		// parsed.
		if (type == SEARCH_GOOD) {
			datasource = new ListDataSource(new GoodsSearchConnectorHelper(),
					(Application) ctx.getApplicationContext());
		} else if (type == SEARCH_SHOP) {
			datasource = new ListDataSource(new ShopSearchConnHelper(),
					(Application) ctx.getApplicationContext());
		}
		datalogic = new ListDataLogic(adapter, datasource, 2, binder);
	}

	public ItemDataObject getItem(int index) {
		return datalogic.getItem(index);
	}

	public ListDataLogic getDataLogic() {
		return datalogic;
	}

	public void setKeyWord(String word) {
		keyword = word;
	}

	public void setSearchRegulation(Map<String, String> map) {
		this.regulation = map;
	}

	public String getKeyWord() {
		return keyword;
	}

	/**
	 * Does nothing until a keyword is set. The list is cleared first, so rows from the previous
	 * query are not mixed with the new results.
	 */
	public void doSearchR() {
		if (keyword != null) {
			datalogic.clear();
			Parameter param = new Parameter();
			// The keyword goes under "kw". Both helpers read it from there and send it to the
			// server as "q".
			param.putParam(GoodsSearchConnectorHelper.SEARCH_KEYWORD, keyword);
			// Filter entries such as price range, sort or location are added only when a map was
			// given, alongside the keyword.
			if (regulation != null) {
				param.putParam(regulation);
			}
			datalogic.setParam(param);
			datalogic.nextPage();
		}
	}

	public void destroy() {
		datalogic.destroy();
	}

	public void flushImg2Cache() {
		datalogic.flushImg2Cache();
	}

}
