/*
 * Holds one ranked product as strings; MultiPortAdapter reads its id, name, price, totalSold and
 * imgUrl when binding a cell.
 */
package unnamed;

public class RankItem extends Item2 {

	
	
	private String price; // 当前价格
	private String id; // 宝贝id
	private String imgUrl; // 图片url
	private String totalSold; // 成交量
	private String name; // 商品标题
	private String collectCount;// 收藏量

	public RankItem() {
		super();
		// Setting the tag to Rank lets bindItem cast to this class.
		type = ItemType.Rank;
	}

	
	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	/**
	 * Put in place of the question mark in the sold-count text.
	 */
	public String getTotalSold() {
		return totalSold;
	}

	public void setTotalSold(String totalSold) {
		this.totalSold = totalSold;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCollectCount() {
		return collectCount;
	}

	public void setCollectCount(String collectCount) {
		this.collectCount = collectCount;
	}




}
