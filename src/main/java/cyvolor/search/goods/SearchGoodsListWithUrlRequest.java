/*
 * Search request that takes a URL from the HttpRequest base, plus sort, vm, searchfrom and
 * input_charset fields. vm, searchfrom and input_charset start with the same defaults as in
 * SearchGoodsListRequest.
 */
package cyvolor.search.goods;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class SearchGoodsListWithUrlRequest extends AbsSearchGoodsListRequest implements
		IMTOPDataObject {
	private String sort;
	private String vm = "nw";
	private String searchfrom = "1";
	private String input_charset = "utf-8";

	/**
	 * Both URL overrides only call the superclass, so the URL is stored and read exactly as the
	 * base class does it.
	 */
	@Override
	public String getUrl() {
		return super.getUrl();
	}

	@Override
	public void setUrl(String url) {
		super.setUrl(url);
	}

	public String getVm() {
		return vm;
	}

	public void setVm(String vm) {
		this.vm = vm;
	}

	public String getSearchfrom() {
		return searchfrom;
	}

	public void setSearchfrom(String searchfrom) {
		this.searchfrom = searchfrom;
	}

	public String getInput_charset() {
		return input_charset;
	}

	public void setInput_charset(String input_charset) {
		this.input_charset = input_charset;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}
}
