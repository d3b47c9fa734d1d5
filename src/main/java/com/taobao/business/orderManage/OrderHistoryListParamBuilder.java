/*
 * Produces request parameters for paging through order history by a server-returned cursor rather
 * than a page number. After each loaded page, putLstPage advances the page index, stores that
 * page's lastStartRow under it and updates isFinished. getNxtPageParam then sends the cursor
 * stored for the current index together with the page size. getPrePageParam steps the index back
 * and reuses the older cursor, and clearState resets the map and the index. Set the page size
 * before the first request, because every parameter set carries mOffsetRow.
 */
package com.taobao.business.orderManage;

import android.taobao.common.dataobject.PageDataObject;
import android.taobao.datalogic.ParameterBuilder;
import android.taobao.util.Parameter;
import android.taobao.util.StringUtils;
import android.text.TextUtils;

import java.util.HashMap;

import cyvolor.com.tao.mtop.order.queryOrderList.OrderListData;
import cyvolor.com.tao.mtop.order.queryOrderList.QueryOrderListResponse;

public class OrderHistoryListParamBuilder extends ParameterBuilder {
	
	
	public final static String LAST_INDEX_KEY = "lastStartRow"; //记录页最后一个索引位置
	public final static String OFFSET_ROW_KEY = "offsetRow";	//每页显示的数量
	
	
	private String mLastIndexKey = LAST_INDEX_KEY;
	private String mOffsetRowKey = OFFSET_ROW_KEY;
	
	private int mOffsetRow;  //每页显示的数量
	
	
	/**
	 * 设置下一页索引参数key
	 * @param lastIndexKey 下一页索引参数key
	 */
	public void setLastIndexKey(String lastIndexKey){
		this.mLastIndexKey = lastIndexKey;
	}
	
	/**
	 * 设置页面请求参数key
	 * @param offsetRowKey 页面请求参数key
	 */
	public void setOffsetRowKey(String offsetRowKey){
		this.mOffsetRowKey = offsetRowKey;
	}
 	
	/**
	 * 设置每页显示的数量
	 * @param offsetRow   每页显示的数量
	 */
	public void setOffsetRow(int offsetRow){
		this.mOffsetRow = offsetRow;
	}
	
	private int mCurrentPageIndex = 0; //0:初始页 1：第一页 2：第二页
	
	
	/**
	 * Maps each page index to the lastStartRow cursor that came back with that page. Index 0 has
	 * no entry, so the first request carries no cursor.
	 */
	private HashMap<Integer, String> paramMap = new HashMap<Integer, String>();
	
	@Override
	public Parameter getNxtPageParam() {
		if(isFinished){
			return null;
		}
		if(param != null){
			// Example: after the first page loads, the index is 1 and the map holds {1: cursor1},
			// so this request sends cursor1.
			String lastIndex = paramMap.get(mCurrentPageIndex);
			if(!StringUtils.isEmpty(lastIndex)){
				param.putParam(mLastIndexKey, lastIndex);
			}
			param.putParam(mOffsetRowKey,Integer.toString(mOffsetRow));
		}
		return param;
	}
	
	@Override
	protected Parameter getPrePageParam() {
		// There is nothing before the initial page, so it returns null and leaves the index at 0.
		if(mCurrentPageIndex <= 0){
			return null;
		}
		mCurrentPageIndex--;
		String lastIndex = paramMap.get(mCurrentPageIndex);
		if(!StringUtils.isEmpty(lastIndex)){
			param.putParam(mLastIndexKey, lastIndex);
		}
		param.putParam(mOffsetRowKey,Integer.toString(mOffsetRow));
		return param;
	}
	
	
	@Override
	public boolean putLstPage(PageDataObject retObject) {
		boolean retVal = true;
		if(retObject!= null && retObject.result != null){
			QueryOrderListResponse response = (QueryOrderListResponse)retObject.result.data;
			if(response != null){
				OrderListData data = response.getData();
				if(data != null){
					mCurrentPageIndex++;
					paramMap.put(mCurrentPageIndex, data.getLastStartRow());
					totalNum = retObject.totalnum;
					if(!TextUtils.isEmpty(data.getLastStartRow())) {
						// Finished unless lastPage equals "false", ignoring case. When
						// lastStartRow is empty, isFinished keeps its previous value.
						isFinished = !(data.getLastPage().equalsIgnoreCase("false") ? true : false);
					}
					return retVal;
				}
			}
		}
		// A missing result, response or data returns false and leaves the index and map unchanged.
		return false;
	}
	
	@Override
	protected boolean putFstPage(PageDataObject retObject) {
		 boolean retVal = true;
	     // Only steps the index back, and refuses at the initial page.
	     if (mCurrentPageIndex <= 0) {
		   return false;
	     }
	     mCurrentPageIndex--;
	     return retVal;
	}

	@Override
	protected Parameter getFstPageParam() {
		return null;
	}
	
	@Override
	protected Parameter getLstPageParam() {
		return null;
	}

	
	@Override
	protected Parameter getOriginPageParam() {
		// Only the page size is added here. The first page sends no cursor.
		param.putParam(mOffsetRowKey,Integer.toString(mOffsetRow));
		return param;
	}

	@Override
	protected boolean removeFstPage(PageDataObject retObject) {
		return false;
	}

	@Override
	protected boolean removeLstPage(PageDataObject retObject) {
		return false;
	}

	@Override
	protected void clearState() {
		// Both must be reset together, or the next paging would read cursors from a stale index.
		paramMap.clear();
		mCurrentPageIndex = 0;
	}
}
