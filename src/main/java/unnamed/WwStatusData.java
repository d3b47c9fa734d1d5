/*
 * Data holder wrapping a list of WwStatus entries; the list is null until setWwList is called.
 */
package unnamed;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * mtop.ww.wwstatusbatch 返回的旺旺在线状态列表
 */
public class WwStatusData implements IMTOPDataObject {
	private List<WwStatus> wwList = null;

	public List<WwStatus> getWwList() {
		return wwList;
	}

	public void setWwList(List<WwStatus> wwList) {
		this.wwList = wwList;
	}
}
