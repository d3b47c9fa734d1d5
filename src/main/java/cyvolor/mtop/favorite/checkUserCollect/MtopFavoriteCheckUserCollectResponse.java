/*
 * Response holder whose getData override returns a CollectStatus: the object last stored by
 * setData, or null if none was set.
 */
package cyvolor.mtop.favorite.checkUserCollect;

import android.taobao.apirequest.BaseOutDo;

import unnamed.CollectStatus;

/**
 * TOP返回类接口
 */
public class MtopFavoriteCheckUserCollectResponse extends BaseOutDo{

	 private CollectStatus  data;


	@Override
	public CollectStatus getData() {
	 return data;
	}

	public void setData(CollectStatus data){
	 this.data= data;
	}




}
