/*
 * Response holder for subscribeShop whose getData override returns a
 * MtopDongtaimobileSubscribeshopSubscribeShopResponseData: the value last passed to setData, or
 * null before that.
 */
package cyvolor.mtop.dongtaimobile.subscribeshop.subscribeShop;

import android.taobao.apirequest.BaseOutDo;

/**
 * TOP返回类接口
 */
public class MtopDongtaimobileSubscribeshopSubscribeShopResponse extends BaseOutDo{

	 private MtopDongtaimobileSubscribeshopSubscribeShopResponseData  data;


	@Override
	public MtopDongtaimobileSubscribeshopSubscribeShopResponseData getData() {
	 return data;
	}

	public void setData(MtopDongtaimobileSubscribeshopSubscribeShopResponseData data){
	 this.data= data;
	}




}
