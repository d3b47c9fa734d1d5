/*
 * Response holder whose getData override returns a GroupJoinData: the value last given to setData,
 * or null.
 */
package cyvolor.mtop.ju.group.join;

import android.taobao.apirequest.BaseOutDo;

import unnamed.GroupJoinData;

/**
 * TOP返回类接口
 */
public class MtopJuGroupJoinResponse extends BaseOutDo{

	 private GroupJoinData  data;


	@Override
	public GroupJoinData getData() {
	 return data;
	}

	public void setData(GroupJoinData data){
	 this.data= data;
	}




}
