/*
 * Drives paged loading of an item's reviews through a ListDataLogic wired to a ListDataSource
 * backed by CommentConnectorHelper. A single Parameter object is handed to the data logic once, in
 * the constructor. start rewrites that Parameter in place and asks for the next page. An item id
 * set through setItemId therefore takes effect only on the next start.
 */
package com.taobao.business.detail;

import android.app.Application;
import com.veltara.common.dataobject.ItemDataObject;
import android.taobao.datalogic.ListDataLogic;
import android.taobao.datalogic.ListDataSource;
import android.taobao.imagebinder.ImagePoolBinder;
import android.taobao.util.Parameter;

import com.taobao.business.detail.protocol.CommentConnectorHelper;

public class CommentBusiness {
	private ListDataLogic datalogic;
	private String item;
	private Parameter param;
	public CommentBusiness(Application context,String item){
		this.item = item;		
		ListDataSource datasource = new ListDataSource(new CommentConnectorHelper(),context);		
		datalogic = new ListDataLogic(null,datasource,2,new ImagePoolBinder("detail_comment", context, 1, 1));
		param = new Parameter();
		// Later start calls fill this same Parameter object, so the data logic sees the new query
		// without being given it again.
		datalogic.setParam(param);
	}
	
	public ListDataLogic getDataLogic(){
		return datalogic;
	}
	
	public void destroy(){
		datalogic.destroy();
	}
	
	public void setItemId(String itemid){
		this.item = itemid;
	}
	
	/**
	 * rateType is mapped to the server value: 0 sends "1", 1 sends "0", and any other value sends
	 * "-1". For example, start(5) requests rate type "-1".
	 */
	public void start(int rateType){
		// The loaded list and the shared parameters are both reset before the new query is built.
		datalogic.clear();
		param.clearParam();
		param.putParam(CommentConnectorHelper.PARAM_HASRATECONTENT, "1");
        if (rateType == 0) {
        	param.putParam(CommentConnectorHelper.PARAM_RATETYPE, "1");
        }else if (rateType == 1){
        	param.putParam(CommentConnectorHelper.PARAM_RATETYPE, "0");
        }else {
			param.putParam(CommentConnectorHelper.PARAM_RATETYPE, "-1");
        }
        // This is either the constructor's item or the one most recently passed to setItemId.
        param.putParam(CommentConnectorHelper.PARAM_AUCTIONNUMID, item);
        param.putParam(CommentConnectorHelper.PARAM_ORDERTYPE, "feedbackdate");
        datalogic.nextPage();			
	}	
	
	public ItemDataObject getItem(int idx){
		return datalogic.getItem(idx);
	}
}
