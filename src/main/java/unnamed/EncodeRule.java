/*
 * Rule for building an item URL from a long address. getUrl joins domain and uri into the text
 * that every match is made against. A rule of type "id" matches when the URL contains that text
 * literally, and any other type treats it as a regular expression. RuleManager groups rules by
 * type and by getUrl, then tells id rules apart by idName.
 */
package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 
 * 参数结构 单项体
 * 
 */
public class EncodeRule {

	/**
	 * 匹配的URL地址
	 */
	private String domain;
	private String uri;

	/**
	 * 淘宝连接 的 参数解析编号 是pattern 还是 id
	 */
	private String type;

	/**
	 * 如果 TYPE 是ID 则是淘宝 商品ID号的 key name
	 */
	private String idName;

	/**
	 * 拼接参数
	 */
	private String stringformat;
	/**
	 * 参数匹配规则
	 */
	private Pattern pattern = null;

	/**
	 * 转换规则的名称
	 */
	private String converName;

	/**
	 * 需要传递的参数 名称
	 */
	private String[] paramkeys;

	/**
	 * type must be non-null here. The pattern is precompiled only for type "pattern" (in any
	 * case); other types compile it lazily on their first regex use.
	 */
	public EncodeRule(String domain, String uri, String type, String idName,
			String stringformat, String[] paramkeys) {
		this.domain = domain;
		this.uri = uri;
		this.type = type;
		this.idName = idName;
		this.stringformat = stringformat;
		this.paramkeys = paramkeys;
		if (this.type.equalsIgnoreCase("pattern")) {
			this.pattern = Pattern.compile(getUrl());
		}
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	/**
	 * A null domain means uri alone is used; domain "a.com" and uri "/item" give "a.com/item".
	 */
	public String getUrl() {

		return this.domain == null ? this.uri : this.domain + this.uri;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getIdName() {
		return idName;
	}

	public void setIdName(String idName) {
		this.idName = idName;
	}

	public String getStringformat() {
		return stringformat;
	}

	public void setStringformat(String stringformat) {
		this.stringformat = stringformat;
	}

	public String getUri() {
		return uri;
	}

	/**
	 * Changing domain or uri does not recompile a pattern that is already built, so regex matching
	 * keeps the old expression.
	 */
	public void setUri(String uri) {
		this.uri = uri;
	}

	public String getConverName() {
		return converName;
	}

	public void setConverName(String converName) {
		this.converName = converName;
	}

	public String[] getParamkeys() {
		return paramkeys;
	}

	public void setParamkeys(String[] paramkeys) {
		this.paramkeys = paramkeys;
	}

	/**
	 * @return the pattern
	 */
	public Pattern getMatchPattern() {
		return pattern;
	}

	/**
	 * 与正则表达相匹配
	 */
	public boolean isPatternMatch(String url) {
		boolean flag = false;
		if (url != null && url != "") {
			if (this.pattern == null) {
				this.pattern = Pattern.compile(this.getUrl());
			}
			Matcher m = this.pattern.matcher(url);
			// find succeeds on a match anywhere in the URL, unlike isUrlMatch, which requires the
			// whole URL to match.
			if (m.find()) {
				flag = true;
			}
		}
		return flag;
	}

	/**
	 * 与 domain + uri 相匹配：type 是 id 时 url 包含 domain + uri 即可，
	 * 否则 url 需整体匹配正则表达式。
	 */
	public boolean isUrlMatch(String url) {
		boolean flag = true;

		if (url == null || url == "") {
			return false;
		}
		// 如果是ID的话则 只需要查询 url 是否包含 domain + uri 即可
		if (this.type.equalsIgnoreCase("id")) {
			// Literal containment: getUrl is not treated as a regex on this branch.
			int index = url.indexOf(this.getUrl());
			if (index < 0) {
				return false;
			}
		} else {
			if (this.pattern == null) {
				this.pattern = Pattern.compile(this.getUrl());
			}

			Matcher m = this.pattern.matcher(url);
			// matches needs the whole URL to fit, so a URL with extra query text fails unless the
			// expression allows for it.
			if (m.matches() == false) {
				return false;
			}
		}

		return flag;
	}
}
