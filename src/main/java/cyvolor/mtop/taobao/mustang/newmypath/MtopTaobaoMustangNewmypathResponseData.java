/*
 * Result of the footprint query: a list of path entries, stored and returned by reference, and
 * null until set.
 */
package cyvolor.mtop.taobao.mustang.newmypath;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoMustangNewmypathResponseData implements IMTOPDataObject {
	private List<MtopTaobaoMustangNewmypathResponseDataItem> myPathDOs;

	public List<MtopTaobaoMustangNewmypathResponseDataItem> getMyPathDOs() {
		return myPathDOs;
	}
	public void setMyPathDOs(List<MtopTaobaoMustangNewmypathResponseDataItem> myPathDOs) {
		this.myPathDOs = myPathDOs;
	}
}
