/*
 * Adds cursor-style paging on top of page-number parameters. When a page appended at the end is
 * accepted, the response's lastStartRow is recorded under that page's number. Every page parameter
 * handed out for page N then carries the cursor recorded for page N-1 under mLastIndexKey. The
 * response's lastPage flag also stops further next-page requests. clearState drops the recorded
 * cursors together with the base state.
 */
package com.taobao.business.orderManage;

import android.taobao.common.dataobject.PageDataObject;
import android.taobao.datalogic.PageParamBuilder;
import android.taobao.util.Parameter;
import android.taobao.util.StringUtils;
import android.text.TextUtils;

import java.util.HashMap;

import cyvolor.com.tao.mtop.order.queryOrderList.OrderListData;
import cyvolor.com.tao.mtop.order.queryOrderList.QueryOrderListResponse;

public class OrderPageParamBuilder extends PageParamBuilder {

	/**
	 * Default request parameter name for the cursor. setLastIndexKey can replace it.
	 */
	public static final String LAST_INDEX_KEY = "lastStartRow";
	private String mLastIndexKey = LAST_INDEX_KEY;// 用来标记翻页请求的参数

	public void setLastIndexKey(String lastIndexKey) {
		this.mLastIndexKey = lastIndexKey;
	}

	// 页数与该页返回的lastStartRow的映射，供请求下一页时使用
	private HashMap<Integer, String> paramMap = new HashMap<Integer, String>();

	@Override
	public Parameter getNxtPageParam() {
		// Once a response has marked the last page, no next-page parameter is produced, so loading
		// stops.
		if (isFinished) {
			return null;
		}
		Parameter parameter = super.getNxtPageParam();
		appendLastStartRow(parameter);
		return parameter;
	}

	@Override
	public Parameter getPrePageParam() {
		Parameter parameter = super.getPrePageParam();
		appendLastStartRow(parameter);
		return parameter;
	}

	@Override
	public boolean putLstPage(PageDataObject pageDataObject) {
		// Cursors are recorded only when the base class accepted the page.
		boolean result = super.putLstPage(pageDataObject);
		if (result && pageDataObject != null && pageDataObject.result != null) {
			QueryOrderListResponse response = (QueryOrderListResponse) pageDataObject.result.data;
			if (response != null) {
				OrderListData orderListData = response.getData();
				if (orderListData != null && !TextUtils.isEmpty(orderListData
						.getLastStartRow())) {
					// The page number comes from mPageKey. For example, page 2 returning
					// lastStartRow "r" stores 2→"r", and the request for page 3 then gets
					// lastStartRow=r.
					Parameter parameter = this.getLstPageParam();
					if (parameter != null)
						paramMap.put(Integer.parseInt(parameter
								.getValue(mPageKey)), orderListData
								.getLastStartRow());
					// Any lastPage value other than "false", in any letter case, marks the list
					// finished.
					isFinished = !response.getData()
							.getLastPage().equalsIgnoreCase("false");
				}
			}
		}
		return result;
	}

	@Override
	public boolean putFstPage(PageDataObject pageDataObject) {
		return super.putFstPage(pageDataObject);
	}

	public boolean removeFstPage(PageDataObject pageDataObject) {
		return super.removeFstPage(pageDataObject);
	}

	public boolean removeLstPage(PageDataObject pageDataObject) {
		return super.removeLstPage(pageDataObject);
	}

	public void clearState() {
		super.clearState();
		// Clearing the map stops a reloaded list from reusing cursors from the previous load.
		paramMap.clear();
	}

	@Override
	public Parameter getFstPageParam() {
		Parameter fstPageParam = super.getFstPageParam();
		appendLastStartRow(fstPageParam);
		return fstPageParam;
	}

	@Override
	public Parameter getLstPageParam() {
		Parameter lastPageParam = super.getLstPageParam();
		appendLastStartRow(lastPageParam);
		return lastPageParam;
	}

	/**
	 * Reads the page number from mPageKey, which must parse as an int. It adds the cursor stored
	 * for the previous page and adds nothing when none is stored.
	 */
	private void appendLastStartRow(Parameter parameters) {
		if (parameters != null) {
			String pageNoString = parameters.getValue(mPageKey);
			int pageNo = Integer.parseInt(pageNoString);
			String lastrowparm = paramMap.get(pageNo - 1);
			if (!StringUtils.isEmpty(lastrowparm))
				parameters.putParam(mLastIndexKey, lastrowparm);
		}
	}

}
