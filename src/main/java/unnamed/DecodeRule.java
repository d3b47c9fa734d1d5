/*
 * Rule for turning a short address back into a long one. shortUri is a regular expression compiled
 * once in the constructor. RuleManager.getDecodeMatchEntity returns the first rule in its list
 * whose isPatternMatch accepts the URL. type, idName and stringformat are only stored and returned
 * here.
 */
package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 
 * 提供逆解析功能，短地址解析成长地址
 * 
 */
public class DecodeRule {
	/**
	 * 短地址的正则表达式
	 */
	private String shortUri;

	/**
	 * 淘宝连接 的 参数解析编号 是pattern 还是 id
	 */
	private String type;
	/**
	 * 如果 TYPE 是ID 则是淘宝 商品ID号的 key name
	 */
	private String idName;

	/**
	 * 拼接格式
	 */
	private String stringformat;
	/**
	 * 参数匹配规则
	 */
	private Pattern pattern = null;

	public DecodeRule(String shortUri, String type, String idName,
			String stringformat) {
		this.shortUri = shortUri;
		this.type = type;
		this.idName = idName;
		this.stringformat = stringformat;
		this.pattern = Pattern.compile(this.shortUri);
	}

	public String getShortUri() {
		return shortUri;
	}

	/**
	 * Only the string is replaced; isPatternMatch still uses the pattern compiled from the old
	 * value.
	 */
	public void setShortUri(String shortUri) {
		this.shortUri = shortUri;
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
		boolean matched = false;
		if (url != null && url != "") {
			if (this.pattern == null) {
				this.pattern = Pattern.compile(this.shortUri);
			}
			Matcher m = this.pattern.matcher(url);
			// find accepts a match anywhere in the URL, not only the whole string; a null URL
			// returns false without using the pattern.
			if (m.find()) {
				matched = true;
			}
		}
		return matched;
	}

}
