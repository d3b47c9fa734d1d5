/*
 * Plain data holder for one category entry: a numeric id and a display name, read and written
 * through bean accessors.
 */
package cyvolor.mtop.taobao.mustang.viewcat1s;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoMustangViewcat1sResponseDataMtopCat1DOCat1s implements IMTOPDataObject {
	/**
	 * Primitive long, so an entry whose id was never set reads 0 rather than null.
	 */
	private long cat1Id;
	private String cat1Name;

	public long getCat1Id() {
		return cat1Id;
	}
	public void setCat1Id(long cat1Id) {
		this.cat1Id = cat1Id;
	}
	public String getCat1Name() {
		return cat1Name;
	}
	public void setCat1Name(String cat1Name) {
		this.cat1Name = cat1Name;
	}
}
