/*
 * Request bean for the mtop.shop.getShopAndSellerId call, which looks up a shop id and seller id.
 * The call can be made from a shop id, a seller id, a user nick or a business domain. Unlike the
 * other shop requests, its ids are Strings, and it declares no NEED_SESSION field or accessors;
 * only API name, version and ecode flag are settable here.
 */
package cyvolor.mtop.shop.getShopAndSellerId;

import com.veltara.framework.XRequest;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 获取店铺id和卖家id
 */
public class MtopShopGetShopAndSellerIdRequest extends XRequest implements IMTOPDataObject{
private String API_NAME = "mtop.shop.getShopAndSellerId";
    
    private String VERSION = "1.0";
    
    /**
     * Defaults to false, as in the other shop requests.
     */
    private boolean NEED_ECODE = false;
    /**
	店铺id
	*/
	private java.lang.String  shopId;
	/**
	卖家id
	*/
	private java.lang.String  sellerId;
	/**
	用户名称
	*/
	private java.lang.String  userNick;
	/**
	业务类型
	*/
	private java.lang.String  domain;
	
	public java.lang.String getShopId(){
		return this.shopId;
	}
	public void setShopId(java.lang.String shopId){
		this.shopId=shopId;
	}
	public java.lang.String getSellerId(){
		return this.sellerId;
	}
	public void setSellerId(java.lang.String sellerId){
		this.sellerId=sellerId;
	}
	public java.lang.String getUserNick(){
		return this.userNick;
	}
	public void setUserNick(java.lang.String userNick){
		this.userNick=userNick;
	}
	public java.lang.String getDomain(){
		return this.domain;
	}
	public void setDomain(java.lang.String domain){
		this.domain=domain;
	}
	/**
	 * These settings accessors come after the data accessors, but they behave the same as in the
	 * sibling requests.
	 */
	public String getAPI_NAME() {
		return API_NAME;
	}
	public void setAPI_NAME(String api_name) {
		API_NAME = api_name;
	}
	public String getVERSION() {
		return VERSION;
	}
	public void setVERSION(String version) {
		VERSION = version;
	}
	public boolean isNEED_ECODE() {
		return NEED_ECODE;
	}
	public void setNEED_ECODE(boolean need_ecode) {
		NEED_ECODE = need_ecode;
	}
	
}
