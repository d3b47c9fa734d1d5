package unnamed;

import java.util.List;

/**
 * Plain bean. preSaleStepInfoList is a raw List, so its element type is unchecked, and it stays
 * null until set.
 */
public class PreSaleInfo {
	private int type;
	private boolean valid;
	private List	preSaleStepInfoList;
	
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public boolean isValid() {
		return valid;
	}
	public void setValid(boolean valid) {
		this.valid = valid;
	}
	public List getPreSaleStepInfoList() {
		return preSaleStepInfoList;
	}
	public void setPreSaleStepInfoList(List preSaleStepInfoList) {
		this.preSaleStepInfoList = preSaleStepInfoList;
	}
	
	
}
