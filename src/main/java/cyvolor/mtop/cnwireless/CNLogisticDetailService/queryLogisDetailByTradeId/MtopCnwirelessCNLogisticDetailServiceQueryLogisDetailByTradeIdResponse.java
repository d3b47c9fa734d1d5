/*
 * Response holder for the logistics detail call.
 */
package cyvolor.mtop.cnwireless.CNLogisticDetailService.queryLogisDetailByTradeId;

import android.taobao.apirequest.BaseOutDo;

import unnamed.LogisticDetailData;

/**
 * TOP返回类接口
 */
public class MtopCnwirelessCNLogisticDetailServiceQueryLogisDetailByTradeIdResponse extends BaseOutDo{

	 private LogisticDetailData  data;


	/**
	 * Narrows the base return type to LogisticDetailData and returns what setData last stored, or
	 * null before any set.
	 */
	@Override
	public LogisticDetailData getData() {
	 return data;
	}

	public void setData(LogisticDetailData data){
	 this.data= data;
	}




}
