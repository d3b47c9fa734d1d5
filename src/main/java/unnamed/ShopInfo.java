/*
 * Plain data holder for a shop's details as returned by a server call, exposed to the request
 * layer through the IMTOPDataObject marker interface. Each field has one getter and one setter
 * that read or write it directly, with no checks or conversion, so whatever the response or the
 * caller supplies is kept as is. Most values, counts and flags included, are held as text, while
 * the two rank values are longs and the two flags are booleans. The nested score object is held by
 * reference and not copied.
 */
package unnamed;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * mtop.shop.getWapShopInfo 返回的店铺信息
 */
public class ShopInfo implements IMTOPDataObject {
	private String id;
	private String sellerId;
	private String nick;
	private String title;
	private String picUrl;
	private String phone;
	private String prov;
	private String city;
	/**
	 * Kept as a String even though it is named like a count or rating, so callers must parse it
	 * themselves before doing arithmetic.
	 */
	private String starts;
	private String collectorCount;
	private String tempClose;
	/**
	 * Primitive longs and booleans start at 0 and false, so a response that omits them reads the
	 * same as an explicit zero or false.
	 */
	private long rankType;
	private long rankNum;
	private boolean isMall;
	private boolean hasIpadIndex;
	/**
	 * Nested object; stays null when the response carries no score block, so callers should check
	 * before reading from it.
	 */
	private ShopDsrScore shopDSRScore;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSellerId() {
		return sellerId;
	}

	public void setSellerId(String sellerId) {
		this.sellerId = sellerId;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getProv() {
		return prov;
	}

	public void setProv(String prov) {
		this.prov = prov;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getStarts() {
		return starts;
	}

	public void setStarts(String starts) {
		this.starts = starts;
	}

	public String getCollectorCount() {
		return collectorCount;
	}

	public void setCollectorCount(String collectorCount) {
		this.collectorCount = collectorCount;
	}

	public String getTempClose() {
		return tempClose;
	}

	public void setTempClose(String tempClose) {
		this.tempClose = tempClose;
	}

	public long getRankType() {
		return rankType;
	}

	public void setRankType(long rankType) {
		this.rankType = rankType;
	}

	public long getRankNum() {
		return rankNum;
	}

	public void setRankNum(long rankNum) {
		this.rankNum = rankNum;
	}

	/**
	 * The getter keeps the field name after the "is" prefix, which gives isIsMall; tools that map
	 * fields through accessor names will see the property under that name.
	 */
	public boolean isIsMall() {
		return isMall;
	}

	public void setIsMall(boolean isMall) {
		this.isMall = isMall;
	}

	public boolean isHasIpadIndex() {
		return hasIpadIndex;
	}

	public void setHasIpadIndex(boolean hasIpadIndex) {
		this.hasIpadIndex = hasIpadIndex;
	}

	public ShopDsrScore getShopDSRScore() {
		return shopDSRScore;
	}

	public void setShopDSRScore(ShopDsrScore shopDSRScore) {
		this.shopDSRScore = shopDSRScore;
	}
}
