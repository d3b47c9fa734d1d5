/*
 * Holds four price figures for a bag entry, all as strings, so no arithmetic or formatting is done
 * here.
 */
package cyvolor.com.taobao.mtop.trade.queryBagList;

import android.taobao.common.i.IMTOPDataObject;

import java.io.Serializable;

public class Price implements IMTOPDataObject, Serializable {

	private static final long serialVersionUID = -8153984357609019441L;
	private String originalPrice;
    private String unitPrice;
    private String descendPrice;
    private String tprice;
    
    /**
     * Sets all four figures in the order original, unit, descend, t; swapping two string arguments
     * still compiles, so keep the order.
     */
    public Price(String originalPrice,String unitPrice,String descendPrice, String tprice){
    	this.originalPrice = originalPrice;
    	this.unitPrice = unitPrice;
    	this.descendPrice = descendPrice;
    	this.tprice = tprice;
    }
    
    /**
     * Leaves every figure null, for filling through the setters.
     */
    public Price(){}
    
	public String getOriginalPrice() {
		return originalPrice;
	}
	
	public String getUnitPrice() {
		return unitPrice;
	}
	
	public String getDescendPrice() {
		return descendPrice;
	}

	public String getTprice() {
		return tprice;
	}

	public void setOriginalPrice(String originalPrice) {
		this.originalPrice = originalPrice;
	}

	public void setUnitPrice(String unitPrice) {
		this.unitPrice = unitPrice;
	}

	public void setDescendPrice(String descendPrice) {
		this.descendPrice = descendPrice;
	}

	public void setTprice(String tprice) {
		this.tprice = tprice;
	}
}
