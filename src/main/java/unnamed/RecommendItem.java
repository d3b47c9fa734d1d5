/*
 * Holds one recommended product as strings; MultiPortAdapter shows its title, price, picture and
 * thirty-day sales, and uses nid to open the goods page.
 */
package unnamed;

public class RecommendItem extends Item2 {

	
	private String title; // 商品标题
	private String price;
	private String nid; // 宝贝id
	private String isOnSale; // 是否在售
	private String quantity; // 库存量
	private String priceYuan; // 价格 元
	private String priceFen; // 价格 分
	private String h5Url; // 商品详情页的H5 地址
	private String imgUrl; // 图片的url
	private String sold30daysQuantity; // 30 天内销量

	public RecommendItem() {
		super();
		// The Recommend tag lets bindItem cast to this class and use its getters instead of
		// RankItem's.
		type = ItemType.Recommend;
	}
	
	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public String getPriceFen() {
		return priceFen;
	}

	public void setPriceFen(String priceFen) {
		this.priceFen = priceFen;
	}

	

	/**
	 * Shown after the price unit string from resources.
	 */
	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	

	public String getH5Url() {
		return h5Url;
	}

	public void setH5Url(String h5Url) {
		this.h5Url = h5Url;
	}

	/**
	 * Becomes the cell holder's aucId, which is sent as goods_id when the cell is clicked.
	 */
	public String getNid() {
		return nid;
	}

	public void setNid(String nid) {
		this.nid = nid;
	}

	public String getPriceYuan() {
		return priceYuan;
	}

	public void setPriceYuan(String priceYuan) {
		this.priceYuan = priceYuan;
	}

	

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIsOnSale() {
		return isOnSale;
	}

	public void setIsOnSale(String isOnSale) {
		this.isOnSale = isOnSale;
	}

	/**
	 * Passed to bindImage, which resizes the URL before loading.
	 */
	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	/**
	 * Replaces the question mark in the sold-count text.
	 */
	public String getSold30daysQuantity() {
		return sold30daysQuantity;
	}

	public void setSold30daysQuantity(String sold30daysQuantity) {
		this.sold30daysQuantity = sold30daysQuantity;
	}



}
