/*
 * Data object for one favorited entry in a result list, built from mutable fields with plain
 * getters and setters and no logic between them. Most values stay Strings, prices and counts
 * included, so callers must parse them; numId and ownerId are longs that default to 0 instead of
 * null. The newGoods list starts empty and is handed out by reference, so changes made through the
 * getter alter this entry.
 */
package cyvolor.com.taobao.wap.rest2.fav;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoWapRest2FavResponseDataResultResultList implements IMTOPDataObject {
	// 收藏
	private String title;
	private String price;
	private String status;
	private String auctionType;
	private String userType;
	private String type;
	private String rank;
	/**
	 * Stored independently of newGoods; nothing here keeps this count equal to that list's size.
	 */
	private String newGoddsCount;
	/**
	 * Compared against userType; as a String it needs equals, not ==, to match reliably.
	 */
	public final static String USER_TYPE_C = "0";// c店
	/**
	 * Shares the value "0" with USER_TYPE_C, so a check must read status, not userType, to detect
	 * this state.
	 */
	public final static String STATUS_INVALID = "0";

	private String hotCount; // 最近抢购人数
	private String mall;

	private String collectCount = null;
	private String collecttime = null;
	private String img = null;
	/**
	 * Zero doubles as the unset value, so an id of 0 cannot be told apart from a missing one.
	 */
	private long numId = 0L;
	private long ownerId = 0L;
	private String ownernick = null;
	private String tag = null;
	private String url = null;
	private String c;
	private String zm;
	private String zy;
	private String promotionPrice; // 个性化，非正常，渠道价及特惠拍

	public String getTitle() {
		return this.title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPrice() {
		return this.price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getStatus() {
		return this.status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getAuctionType() {
		return this.auctionType;
	}

	public void setAuctionType(String auctionType) {
		this.auctionType = auctionType;
	}

	public String getUserType() {
		return this.userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getType() {
		return this.type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getRank() {
		return this.rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public String getNewGoddsCount() {
		return this.newGoddsCount;
	}

	public void setNewGoddsCount(String newGoddsCount) {
		this.newGoddsCount = newGoddsCount;
	}

	public String getHotCount() {
		return this.hotCount;
	}

	public void setHotCount(String hotCount) {
		this.hotCount = hotCount;
	}

	public String getMall() {
		return this.mall;
	}

	public void setMall(String mall) {
		this.mall = mall;
	}

	public String getC() {
		return this.c;
	}

	public void setC(String c) {
		this.c = c;
	}

	public String getZy() {
		return this.zy;
	}

	public void setZy(String zy) {
		this.zy = zy;
	}

	public String getZm() {
		return this.zm;
	}

	public void setZm(String zm) {
		this.zm = zm;
	}

	/**
	 * Starts as an empty list, so getNewGoods returns non-null unless setNewGoods was given null.
	 */
	private List<ComTaobaoWapRest2FavResponseDataGoodsInfo> newGoods = new ArrayList<ComTaobaoWapRest2FavResponseDataGoodsInfo>();

	/**
	 * Returns the stored list itself, not a copy.
	 */
	public List<ComTaobaoWapRest2FavResponseDataGoodsInfo> getNewGoods() {
		return this.newGoods;
	}

	/**
	 * Stores the given reference as is; later edits to the caller's list show up here.
	 */
	public void setNewGoods(List<ComTaobaoWapRest2FavResponseDataGoodsInfo> newGoods) {
		this.newGoods = newGoods;
	}

	public String getCollectCount() {
		return this.collectCount;
	}

	public void setCollectCount(String collectCount) {
		this.collectCount = collectCount;
	}

	public String getCollecttime() {
		return this.collecttime;
	}

	public void setCollecttime(String collecttime) {
		this.collecttime = collecttime;
	}

	public String getImg() {
		return this.img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public long getNumId() {
		return this.numId;
	}

	public void setNumId(long numId) {
		this.numId = numId;
	}

	public long getOwnerId() {
		return this.ownerId;
	}

	public void setOwnerId(long ownerId) {
		this.ownerId = ownerId;
	}

	public String getOwnernick() {
		return this.ownernick;
	}

	public void setOwnernick(String ownernick) {
		this.ownernick = ownernick;
	}

	public String getTag() {
		return this.tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getUrl() {
		return this.url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getPromotionPrice() {
		return promotionPrice;
	}

	public void setPromotionPrice(String promotionPrice) {
		this.promotionPrice = promotionPrice;
	}
}
