/*
 * Plain holder that pairs a source URL with a parse type and the URL built from it; ShortUrlTask
 * takes getItemUrl from the instance that ShortUrlConverter returns.
 */
package unnamed;

/**
 * 描述：url 编码后的
 */
public class CodeResult {

	/**
	 * 原始的URL
	 */
	private String srcUrl ;
	/**
	 * 解析类型
	 */
	private Integer parseType ;
	/**
	 * 拼接后的URL
	 */	
	private String itemUrl ;

	public CodeResult() {
	}

	/**
	 * Fields are stored as given, with no checks, so nulls are kept.
	 */
	public CodeResult(String srcUrl, Integer parseType, String itemUrl) {
		this.srcUrl = srcUrl;
		this.parseType = parseType;
		this.itemUrl = itemUrl;
	}

	public String getSrcUrl() {
		return srcUrl;
	}

	public void setSrcUrl(String srcUrl) {
		this.srcUrl = srcUrl;
	}

	public Integer getParseType() {
		return parseType;
	}

	public void setParseType(Integer parseType) {
		this.parseType = parseType;
	}

	public String getItemUrl() {
		return itemUrl;
	}

	public void setItemUrl(String itemUrl) {
		this.itemUrl = itemUrl;
	}

	@Override
	public String toString() {
		// Null fields print as the text "null".
		return "CodeResult [srcUrl=" + srcUrl + ", parseType=" + parseType
				+ ", itemUrl=" + itemUrl + "]";
	}
	
}
