/*
 * Serializable item detail for a chosen SKU. The support flags and the error message come from
 * controlVO, which must be set before these methods are called, and a non-empty buyUrl marks an H5
 * item.
 */
package unnamed;

import java.io.Serializable;
import java.util.Map;

/**
 * 商品详情
 */
public class ItemDetail implements Serializable{
	
	public String skuId;
	public String itemId;
	public Map<String, String> options;
	public BuyControl controlVO;
	
	public boolean useV3Trade = false;
	
	public boolean isH5(){
		return !TextUtils2.isEmpty(buyUrl);
	}
	
	public boolean isCartSupport(){
		return controlVO.cartSupport;
	}
	public boolean isBuySupport(){
		return controlVO.buySupport;
	}
	public String getErrorMsg() {
		return TextUtils2.isEmpty(controlVO.msgTip) ? "暂不支持" : controlVO.msgTip;
	}
	public String buyUrl;
}
