/*
 * Data object for one price row in the sale area: a label, a price and a note on any time limit,
 * all held as text.
 */
package unnamed;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 售卖区价格：名称（价格、专柜价、限时打折等）、价格和限时说明
 */
public class SoldAreaPrice implements IMTOPDataObject {
	private String name;
	/**
	 * Text and not a number, so callers get the price exactly as the server formatted it.
	 */
	private String price;
	private String limitTime;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getLimitTime() {
		return limitTime;
	}

	public void setLimitTime(String limitTime) {
		this.limitTime = limitTime;
	}
}
