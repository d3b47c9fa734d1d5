/*
 * Plain bean for one shop in a search response. Every scalar, counts and rates included, is held
 * as a String, so callers parse numbers themselves. dsr and shopAuc use types from the search API
 * package and stay null until set.
 */
package unnamed;

import java.util.List;

import cyvolor.com.taobao.search.api.getShopList.ShopAucItem;
import cyvolor.com.taobao.search.api.getShopList.ShopServiceRate;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 店铺搜索结果中的一个店铺
 */
public class ShopDataObject implements IMTOPDataObject {
	private String id;
	private String title;
	private String nick;
	private String picUrl;
	private String isb;
	private String rate;
	private String goodrate;
	private String keyBiz;
	private String newItemCount;
	private String promotionItemCount;
	private String prepayService;
	private String procnt;
	private String totalSold;
	/**
	 * Service-rating block of the shop; null until setDsr runs.
	 */
	private ShopServiceRate dsr;
	/**
	 * Items listed under the shop; null rather than empty when not set.
	 */
	private List<ShopAucItem> shopAuc;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getIsb() {
		return isb;
	}

	public void setIsb(String isb) {
		this.isb = isb;
	}

	public String getRate() {
		return rate;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public String getGoodrate() {
		return goodrate;
	}

	public void setGoodrate(String goodrate) {
		this.goodrate = goodrate;
	}

	public String getKeyBiz() {
		return keyBiz;
	}

	public void setKeyBiz(String keyBiz) {
		this.keyBiz = keyBiz;
	}

	public String getNewItemCount() {
		return newItemCount;
	}

	public void setNewItemCount(String newItemCount) {
		this.newItemCount = newItemCount;
	}

	public String getPromotionItemCount() {
		return promotionItemCount;
	}

	public void setPromotionItemCount(String promotionItemCount) {
		this.promotionItemCount = promotionItemCount;
	}

	public String getPrepayService() {
		return prepayService;
	}

	public void setPrepayService(String prepayService) {
		this.prepayService = prepayService;
	}

	public String getProcnt() {
		return procnt;
	}

	public void setProcnt(String procnt) {
		this.procnt = procnt;
	}

	public String getTotalSold() {
		return totalSold;
	}

	public void setTotalSold(String totalSold) {
		this.totalSold = totalSold;
	}

	public ShopServiceRate getDsr() {
		return dsr;
	}

	public void setDsr(ShopServiceRate dsr) {
		this.dsr = dsr;
	}

	public List<ShopAucItem> getShopAuc() {
		return shopAuc;
	}

	public void setShopAuc(List<ShopAucItem> shopAuc) {
		this.shopAuc = shopAuc;
	}
}
