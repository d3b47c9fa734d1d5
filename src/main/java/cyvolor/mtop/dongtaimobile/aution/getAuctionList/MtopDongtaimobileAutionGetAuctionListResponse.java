/*
 * Response holder for getAuctionList. getData narrows the base return type to
 * MtopDongtaimobileAutionGetAuctionListResponseData and returns the object last given to setData,
 * or null until then.
 */
package cyvolor.mtop.dongtaimobile.aution.getAuctionList;

import android.taobao.apirequest.BaseOutDo;

/**
 * TOP返回类接口
 */
public class MtopDongtaimobileAutionGetAuctionListResponse extends BaseOutDo{

	 private MtopDongtaimobileAutionGetAuctionListResponseData  data;


	@Override
	public MtopDongtaimobileAutionGetAuctionListResponseData getData() {
	 return data;
	}

	public void setData(MtopDongtaimobileAutionGetAuctionListResponseData data){
	 this.data= data;
	}




}
