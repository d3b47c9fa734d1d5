/*
 * Response holder whose getData override narrows the return type to TimestampData and returns the
 * value last passed to setData, or null.
 */
package cyvolor.mtop.common.getTimestamp;

import android.taobao.apirequest.BaseOutDo;

import unnamed.TimestampData;

/**
 * TOP返回类接口
 */
public class MtopCommonGetTimestampResponse extends BaseOutDo{

	 private TimestampData  data;


	@Override
	public TimestampData getData() {
	 return data;
	}

	public void setData(TimestampData data){
	 this.data= data;
	}




}
