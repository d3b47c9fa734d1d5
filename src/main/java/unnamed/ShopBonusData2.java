/*
 * Bean wrapping the coupon list; result stays null until setResult runs.
 */
package unnamed;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 店铺优惠券列表
 */
public class ShopBonusData2 implements IMTOPDataObject {
	private List<PromotionInfo> result;

	public List<PromotionInfo> getResult() {
		return result;
	}

	public void setResult(List<PromotionInfo> result) {
		this.result = result;
	}
}
