/*
 * Data holder for the top-up denominations response: a numeric result, a category label to show,
 * and separate lists of local and nationwide ValidFlowFace entries, filled and read through plain
 * accessors.
 */
package unnamed;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * mtop.chongzhimobile.validFlowFaces 返回的可充流量面值（本地与全国）
 */
public class ValidFlowFacesData implements IMTOPDataObject {
	/**
	 * A primitive int, so it reads 0 until set, while the other fields read null until set.
	 */
	private int result;
	private String showCatname;
	private List<ValidFlowFace> localFlowFaceList;
	private List<ValidFlowFace> globalFlowFaceList;

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public String getShowCatname() {
		return showCatname;
	}

	public void setShowCatname(String showCatname) {
		this.showCatname = showCatname;
	}

	public List<ValidFlowFace> getLocalFlowFaceList() {
		return localFlowFaceList;
	}

	public void setLocalFlowFaceList(List<ValidFlowFace> localFlowFaceList) {
		this.localFlowFaceList = localFlowFaceList;
	}

	public List<ValidFlowFace> getGlobalFlowFaceList() {
		return globalFlowFaceList;
	}

	public void setGlobalFlowFaceList(List<ValidFlowFace> globalFlowFaceList) {
		this.globalFlowFaceList = globalFlowFaceList;
	}
}
