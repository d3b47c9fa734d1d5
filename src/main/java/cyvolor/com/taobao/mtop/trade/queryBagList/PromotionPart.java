/*
 * Promotion details for a bag entry: free-postage and reduction flags, a reduction amount and
 * postage tip text.
 */
package cyvolor.com.taobao.mtop.trade.queryBagList;

import android.taobao.common.i.IMTOPDataObject;

import java.io.Serializable;

public class PromotionPart implements IMTOPDataObject,Serializable{

	private boolean postFree;
	
	/**
	 * Both flags default to false; reducePrice is a string and stays null unless set,
	 * independently of the reduce flag.
	 */
	private boolean reduce;
	
	private String reducePrice;
	
	private String postTips;

	public boolean isPostFree() {
		return postFree;
	}

	public void setPostFree(boolean postFree) {
		this.postFree = postFree;
	}

	public boolean isReduce() {
		return reduce;
	}

	public void setReduce(boolean reduce) {
		this.reduce = reduce;
	}

	public String getReducePrice() {
		return reducePrice;
	}

	public void setReducePrice(String reducePrice) {
		this.reducePrice = reducePrice;
	}

	public String getPostTips() {
		return postTips;
	}

	public void setPostTips(String postTips) {
		this.postTips = postTips;
	}

}
