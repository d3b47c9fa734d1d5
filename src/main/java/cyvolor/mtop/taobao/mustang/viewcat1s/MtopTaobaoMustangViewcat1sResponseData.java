/*
 * Category list result holding the cat1s entries; the list is returned by reference, so changes
 * made through it affect this object.
 */
package cyvolor.mtop.taobao.mustang.viewcat1s;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoMustangViewcat1sResponseData implements IMTOPDataObject {
	private List<MtopTaobaoMustangViewcat1sResponseDataMtopCat1DOCat1s> cat1s;

	public List<MtopTaobaoMustangViewcat1sResponseDataMtopCat1DOCat1s> getCat1s() {
		return cat1s;
	}
	public void setCat1s(List<MtopTaobaoMustangViewcat1sResponseDataMtopCat1DOCat1s> cat1s) {
		this.cat1s = cat1s;
	}
}
