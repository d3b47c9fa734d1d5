/*
 * One page of favorites results: a total count kept as text and the list of entries for this page.
 */
package cyvolor.com.taobao.wap.rest2.fav;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoWapRest2FavResponseDataResult implements IMTOPDataObject {
	/**
	 * Kept as a String, and nothing here ties it to the size of resultList.
	 */
	private String totalCount;
	private List<ComTaobaoWapRest2FavResponseDataResultResultList> resultList;

	public String getTotalCount() {
		return totalCount;
	}
	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}
	public List<ComTaobaoWapRest2FavResponseDataResultResultList> getResultList() {
		return resultList;
	}
	public void setResultList(List<ComTaobaoWapRest2FavResponseDataResultResultList> resultList) {
		this.resultList = resultList;
	}
}
