/*
 * Request bean for the mtop.shop.getSellerRate call, which asks for a seller's paged list of
 * ratings. The rating is filtered by result, and the shop and seller are named by long ids. Paging
 * uses a page number and a page size. It also holds the four per-instance call settings, each with
 * a public getter and setter.
 */
package cyvolor.mtop.shop.getSellerRate;

import com.veltara.framework.XRequest;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 评价列表接口 礼品卡不存在评价列表
 */
public class MtopShopGetSellerRateRequest extends  XRequest implements IMTOPDataObject{
	private String API_NAME = "mtop.shop.getSellerRate";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    /**
     * Both NEED_ECODE and NEED_SESSION default to false here, the only request shown with the
     * session flag off.
     */
    private boolean NEED_SESSION = false;
  /**
	 评价结果,1:好评，0中评，‐1差评
	 */	
	private long  rateResult;
  /**
	 页数，分页使用
	 */	
	private long  pageNo;
  /**
	 店铺ID
	 */	
	private long  shopId;
  /**
	 卖家Id。
	 */	
	private long  sellerId;
  /**
	 每页大小
	 */	
	private long  pageSize;
  /**
	 商城专用，是否要求请求评价列表
	 */	
	private boolean  requireMall;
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
	public boolean isNEED_SESSION() {
		return NEED_SESSION;
	}
	public void setNEED_SESSION(boolean need_session) {
		NEED_SESSION = need_session;
	}
	public long getRateResult() {
		return this.rateResult;
	}
	public void setRateResult(long rateResult) {
		this.rateResult = rateResult;
	}
	public long getPageNo() {
		return this.pageNo;
	}
	public void setPageNo(long pageNo) {
		this.pageNo = pageNo;
	}
	public long getShopId() {
		return this.shopId;
	}
	public void setShopId(long shopId) {
		this.shopId = shopId;
	}
	public long getSellerId() {
		return this.sellerId;
	}
	public void setSellerId(long sellerId) {
		this.sellerId = sellerId;
	}
	public long getPageSize() {
		return this.pageSize;
	}
	public void setPageSize(long pageSize) {
		this.pageSize = pageSize;
	}
	public boolean isRequireMall() {
		return this.requireMall;
	}
	
	public void setRequireMall(boolean requireMall) {
		this.requireMall = requireMall;
	}

}
