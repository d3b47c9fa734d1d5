/*
 * Loads a page of orders through the inherited MTOP data source, then drops orders whose operation
 * names do not pass shouldFilter. An item is kept if any of its operations passes, or if it has no
 * data or no operation list. Each dropped item decrements the page's totalnum. Set the filter keys
 * with setFilterKey before loading. With no keys set, every operation passes, so only items with
 * an empty operation list are dropped.
 */
package com.taobao.business.orderManage;

import android.app.Application;
import android.taobao.apirequest.ApiCacheGroup;
import android.taobao.apirequest.ApiProperty;
import android.taobao.apirequest.MTOPListConnectorHelper;
import com.veltara.common.dataobject.ItemDataObject;
import android.taobao.common.dataobject.PageDataObject;
import android.taobao.datalogic.MtopDataSourceImpl;
import android.taobao.util.Parameter;

import java.util.ArrayList;
import java.util.List;

import cyvolor.com.tao.mtop.order.queryOrderList.OrderItemData;
import cyvolor.com.tao.mtop.order.sharedObject.OrderOperateObject;

public class OrderDataSource extends MtopDataSourceImpl{
	
	private String[] mFilterKey;
	
	public OrderDataSource(MTOPListConnectorHelper mtopListConnectorHelper,Application application,ApiCacheGroup  cacheGroup,ApiProperty apiProperty) {
		super(mtopListConnectorHelper,application,cacheGroup,apiProperty);
	}

	public void setFilterKey(String[] filterKey){
		this.mFilterKey=filterKey;
	}
	
	public Object getRemoteData(Parameter urlparam) {
		PageDataObject retData = null;
		Object remoteData = super.getRemoteData(urlparam);
		if(remoteData!=null){
			retData = (PageDataObject ) filterDataWithoutLogistic(remoteData);
		}
		return retData;
	}
	
	/**
	 * Returns true for a null name, when no filter keys are set, or when the name equals a key. A
	 * true result means the item is kept.
	 */
	private boolean shouldFilter(String key){
		boolean retVal=false;
		if(key==null){
			retVal=true;
		}else{
			if(mFilterKey!=null){
				for(int i=0;i<mFilterKey.length;i++){
					if(mFilterKey[i].equals(key)){
						retVal=true;
						break;
					}
				}
			}else{
				retVal=true;
			}
			
		}
		return retVal;
	}
	private Object filterDataWithoutLogistic(Object remoteData) {

		PageDataObject retVal = (PageDataObject) remoteData;
		if (retVal != null) {

			ItemDataObject[] itemDataObjects = retVal.data;

			if (itemDataObjects != null) {
				List<ItemDataObject> resultList = new ArrayList<ItemDataObject>(
						itemDataObjects.length);
				for (int i = 0; i < itemDataObjects.length; i++) {

					boolean filtered = false;
					// Assumes every item's payload is an OrderItemData.
					OrderItemData data = (OrderItemData) itemDataObjects[i].getData();
					if (data!=null) {
						ArrayList<OrderOperateObject> obj = data.getOrderOperate();
						if (obj != null) {
							int j = 0;
							for (; j < obj.size(); j++) {
								if(shouldFilter(obj.get(j).getName())){
									break;
								}
							}
							// The loop ran to the end without a match. An empty operation list
							// also ends here, so such an item is dropped. Example: with keys
							// {"pay"}, operations ["confirm","pay"] break at j=1 and the item is
							// kept, while ["confirm"] ends with j=1=size and the item is dropped.
							if (j == obj.size()) {
								filtered = true;
							}
						}
					}
					if (!filtered) {
						resultList.add(itemDataObjects[i]);
					} else {
						retVal.totalnum--;
					}
				}
				// Replaces the page's array with the kept items, in their original order.
				retVal.data = resultList.toArray(new ItemDataObject[resultList.size()]);
			}
		}
		return retVal;
	}
}
