/*
 * One page of category search results: a catList of CategoryData entries and a nextIndex String.
 * nextIndex is kept as received and is not parsed here, and the list is null until set.
 */
package cyvolor.com.taobao.search.api.getCategory;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

import unnamed.CategoryData;

public class ComTaobaoSearchApiGetCategoryResponseData implements IMTOPDataObject {
	private String nextIndex;
	private List<CategoryData> catList;

	public String getNextIndex() {
		return nextIndex;
	}
	public void setNextIndex(String nextIndex) {
		this.nextIndex = nextIndex;
	}
	public List<CategoryData> getCatList() {
		return catList;
	}
	public void setCatList(List<CategoryData> catList) {
		this.catList = catList;
	}
}
