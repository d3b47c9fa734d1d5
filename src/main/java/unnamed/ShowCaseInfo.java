/*
 * Data object holding only the id of a shop showcase.
 */
package unnamed;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 店铺橱窗
 */
public class ShowCaseInfo implements IMTOPDataObject {
	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
