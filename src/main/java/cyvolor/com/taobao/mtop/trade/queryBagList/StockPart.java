/*
 * Stock detail for a bag entry: one flag marking low stock, false unless set.
 */
package cyvolor.com.taobao.mtop.trade.queryBagList;

import android.taobao.common.i.IMTOPDataObject;

import java.io.Serializable;

public class StockPart implements IMTOPDataObject,Serializable{

	private boolean fewStock;

	public boolean isFewStock() {
		return fewStock;
	}

	public void setFewStock(boolean fewStock) {
		this.fewStock = fewStock;
	}
	
}
