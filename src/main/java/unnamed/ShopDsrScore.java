/*
 * Plain bean of seven String fields: three scores, each paired with a short companion field, plus
 * sellerGoodPercent. None of them is parsed here.
 */
package unnamed;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 店铺动态评分：描述/服务/发货得分及与同行相比的百分比
 */
public class ShopDsrScore implements IMTOPDataObject {
	private String sellerGoodPercent;
	/**
	 * Spelled merchandisScore, and its accessors follow that spelling.
	 */
	private String merchandisScore;
	private String mg;
	private String serviceScore;
	private String sg;
	private String consignmentScore;
	private String cg;

	public String getSellerGoodPercent() {
		return sellerGoodPercent;
	}

	public void setSellerGoodPercent(String sellerGoodPercent) {
		this.sellerGoodPercent = sellerGoodPercent;
	}

	public String getMerchandisScore() {
		return merchandisScore;
	}

	public void setMerchandisScore(String merchandisScore) {
		this.merchandisScore = merchandisScore;
	}

	public String getMg() {
		return mg;
	}

	public void setMg(String mg) {
		this.mg = mg;
	}

	public String getServiceScore() {
		return serviceScore;
	}

	public void setServiceScore(String serviceScore) {
		this.serviceScore = serviceScore;
	}

	public String getSg() {
		return sg;
	}

	public void setSg(String sg) {
		this.sg = sg;
	}

	public String getConsignmentScore() {
		return consignmentScore;
	}

	public void setConsignmentScore(String consignmentScore) {
		this.consignmentScore = consignmentScore;
	}

	public String getCg() {
		return cg;
	}

	public void setCg(String cg) {
		this.cg = cg;
	}
}
