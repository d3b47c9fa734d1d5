package unnamed;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 一条成交记录
 */
public class TransactionRateData implements IMTOPDataObject {
	private String buyerNick;
	private String price;
	private int quantity;
	private String payTime;
	private String skuDesc;
	private long rateNum;
	private int vipCode;

	public String getBuyerNick() {
		return buyerNick;
	}

	public void setBuyerNick(String buyerNick) {
		this.buyerNick = buyerNick;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public String getPayTime() {
		return payTime;
	}

	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}

	public String getSkuDesc() {
		return skuDesc;
	}

	public void setSkuDesc(String skuDesc) {
		this.skuDesc = skuDesc;
	}

	public long getRateNum() {
		return rateNum;
	}

	public void setRateNum(long rateNum) {
		this.rateNum = rateNum;
	}

	public int getVipCode() {
		return vipCode;
	}

	public void setVipCode(int vipCode) {
		this.vipCode = vipCode;
	}
}
