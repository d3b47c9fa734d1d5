/*
 * Process-wide registry of encode and decode rules, created eagerly and reached through
 * getInstance. setEnMEntities indexes encode rules into an id map and a pattern map, which
 * getEncodeMatchEntity searches in that order. Decode rules are kept as a list and scanned in
 * order. Lookups return null until the rules are set.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 
 * 规则管理类
 * 
 */
public class RuleManager {

	/**
	 * 实例
	 */
	private static RuleManager instance = new RuleManager();

	/**
	 * 加密管理的实体数据
	 */
	private LinkedList<EncodeRule> encodeRules = null;

	/**
	 * 解密管理的实体数据
	 */
	private LinkedList<DecodeRule> decodeRules = null;

	/**
	 * 多Id的Map
	 */
	private Map<String, List<EncodeRule>> idEncodeRules = new HashMap<String, List<EncodeRule>>();

	/**
	 * 正则匹配规则的Map
	 */
	private LinkedHashMap<String, EncodeRule> patternEncodeRules = new LinkedHashMap<String, EncodeRule>();

	/**
	 * 构造方法
	 */
	private RuleManager() {

	}

	/**
	 * 获取实例对象
	 */
	public static RuleManager getInstance() {
		return instance;
	}

	public void setEnMEntities(LinkedList<EncodeRule> encodeRules) {
		// A null or empty list leaves the old indexes in place, but lookups still return null
		// because getEncodeMatchEntity checks encodeRules first.
		this.encodeRules = encodeRules;
		if (encodeRules != null && !encodeRules.isEmpty()) {
			this.idEncodeRules.clear();
			this.patternEncodeRules.clear();
			for (EncodeRule encodeRule : encodeRules) {
				if (encodeRule.getType().equalsIgnoreCase("id")) {
					// Several id rules may share one URL; they are kept in list order and told
					// apart later by idName.
					List<EncodeRule> list = idEncodeRules
							.get(encodeRule.getUrl());
					if (list == null) {
						list = new ArrayList<EncodeRule>();
					}
					list.add(encodeRule);
					idEncodeRules.put(encodeRule.getUrl(), list);
				} else {
					// A later pattern rule with the same URL replaces the earlier one but keeps
					// its place in iteration order.
					patternEncodeRules.put(encodeRule.getUrl(), encodeRule);
				}
			}
		}
	}

	public void setDeMEntities(LinkedList<DecodeRule> decodeRules) {
		this.decodeRules = decodeRules;
	}

	public LinkedList<EncodeRule> getEnMEntities() {
		return encodeRules;
	}

	public LinkedList<DecodeRule> getDeMEntities() {
		return decodeRules;
	}

	public EncodeRule getEncodeMatchEntity(String url) {
		if (encodeRules == null || encodeRules.isEmpty()) {
			return null;
		}


		// The id map is keyed by the URL without parameters, so the lookup key is stripped the
		// same way.
		String uri = UrlParamParser.getURLWitchOutParam(url);

		if (uri == null || uri == "") {
			return null;
		}

		// ID 类型按去掉参数后的 url 直接查询
		if (idEncodeRules != null) {
			List<EncodeRule> ruleList = idEncodeRules.get(uri);
			if (ruleList != null) {
				// Once an id list exists for this URL, its result is final, even when null;
				// pattern rules are not tried.
				return matchByIdName(ruleList, url);
			}

		}

		Map.Entry<String, EncodeRule> entry;
		Iterator<Map.Entry<String, EncodeRule>> iterator = patternEncodeRules
				.entrySet().iterator();
		while (iterator.hasNext()) {
			entry = iterator.next();
			// Pattern rules are tried in insertion order, and the first whose regex is found
			// anywhere in the full URL wins.
			if (entry.getValue().isPatternMatch(url)) {
				return entry.getValue();
			}
		}

		return null;
	}

	/*
	 * ID 模式下的 匹配
	 */
	private EncodeRule matchByIdName(List<EncodeRule> ruleList, String url) {

		if (ruleList == null || ruleList.isEmpty() || url == null
				|| url == "") {
			return null;
		}
		Iterator<EncodeRule> iterator = ruleList.iterator();
		EncodeRule entryRule;
		while (iterator.hasNext()) {
			entryRule = iterator.next();
			// idName is searched as plain text in the whole URL, parameters included; the first
			// rule in list order that contains it is returned.
			int index = url.indexOf(entryRule.getIdName());
			if (index >= 0) {
				return entryRule;
			}
		}

		return null;
	}

	/**
	 * 反解
	 */
	public DecodeRule getDecodeMatchEntity(String url) {
		if (decodeRules == null || decodeRules.isEmpty()) {
			return null;
		}
		
		Iterator<DecodeRule> iterator = decodeRules.iterator();
		DecodeRule entryRule;
		while (iterator.hasNext()) {
			entryRule = iterator.next();
			// The first rule in list order whose short-address pattern is found in the URL wins.
			if (entryRule.isPatternMatch(url)) {
				return entryRule;
			}
		}

		return null;
	}

}
