/*
 * Holds one recharge face value for a mobile number. The price and selection status come from the
 * fixed list; the item, seller, promotion price, category name, result code and optional coin
 * price and description are merged in from the server by MobileFaceCache. toString writes out
 * every field, and clone gives a shallow field-by-field copy, so a selected entry can be changed
 * without altering the cached one.
 */
package unnamed;

public class MobileFaceData implements Cloneable {
	
	public MobileFaceData() {}
	
	/**
	 * Used for the fixed slots, where only the price and status are known before the server data
	 * arrives.
	 */
	public MobileFaceData(String facePrice, int status) {
		this.facePrice = facePrice;
		this.status = status;
	}

	private String facePrice;//面值
	private int status = 0;//0 ：初始状态，表示未被选中
	                   //1：被选中
	private String catName;
	private String mobile;
	private String itemId;
	private String itemName;
	private String seller;
	private String promotionPrice;//折扣价
	/**
	 * Copied from the server card's result code; this class does not interpret the value.
	 */
	private int result;
	/**
	 * MobileFaceCache sets this and coinPrice only for coin-response cards whose coin extension
	 * was active; otherwise they stay null.
	 */
	private String coinDesc;
	private String coinPrice;
	private String userName;
	
	
	public String getFacePrice() {
		return facePrice;
	}
	public void setFacePrice(String facePrice) {
		this.facePrice = facePrice;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}


	public String getCatName() {
		return catName;
	}
	public void setCatName(String catName) {
		this.catName = catName;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getItemId() {
		return itemId;
	}
	public void setItemId(String itemId) {
		this.itemId = itemId;
	}
	public String getItemName() {
		return itemName;
	}
	public void setItemName(String itemName) {
		this.itemName = itemName;
	}
	public String getSeller() {
		return seller;
	}
	public void setSeller(String seller) {
		this.seller = seller;
	}
	public String getPromotionPrice() {
		return promotionPrice;
	}
	public void setPromotionPrice(String promotionPrice) {
		this.promotionPrice = promotionPrice;
	}
	public int getResult() {
		return result;
	}
	public void setResult(int result) {
		this.result = result;
	}
	public String getCoinDesc() {
		return coinDesc;
	}
	public void setCoinDesc(String coinDesc) {
		this.coinDesc = coinDesc;
	}
	public String getCoinPrice() {
		return coinPrice;
	}
	public void setCoinPrice(String coinPrice) {
		this.coinPrice = coinPrice;
	}
	

	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	
	@Override
	public String toString() {
		return "MobileFaceData [status=" + status + ", facePrice=" + facePrice
				+ ", catName=" + catName + ", mobile=" + mobile + ", itemId="
				+ itemId + ", itemName=" + itemName + ", seller=" + seller
				+ ", promotionPrice=" + promotionPrice + ", coinDesc="
				+ coinDesc + ", coinPrice=" + coinPrice + ", userName="
				+ userName + ", result=" + result + "]";
	}
	@Override
	public Object clone() {
		MobileFaceData o = null;
		try{
			// This cannot throw because the class implements Cloneable. Strings are shared between
			// the copies, which is harmless because they are immutable.
			o = (MobileFaceData)super.clone();
		}catch(CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return o;
	}
}
