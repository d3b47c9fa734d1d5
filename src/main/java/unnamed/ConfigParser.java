/*
 * Builds hard-coded lists of encode rules (long link to short path) and decode rules (short path
 * back to a full link) and stores them in the RuleManager singleton. run() is meant for a
 * background thread: it builds both lists, hands the encode rules and then the decode rules to the
 * manager, and only then marks parsing done in a static flag that every instance shares. Callers
 * read isParseOver() before relying on the manager's rules.
 */
package unnamed;

import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 构建编解码规则实体并写入RuleManager
 */
public class ConfigParser implements Runnable {

	/**
	 * False until a run() completes; because it is static, one finished parser makes isParseOver()
	 * true for every caller.
	 */
	private static AtomicBoolean parseOver = new AtomicBoolean(false);
	private String fileName;
	
	public ConfigParser(String fileName){
		this.fileName = fileName;
	}
	
	public void setFileName(String fileName){
		this.fileName = fileName;
	}
	
	public static boolean isParseOver(){
		return parseOver.get();
	}

	@Override
	public void run() {
		final RuleManager manager = RuleManager.getInstance();
		// 构建规则实体
		final LinkedList<EncodeRule> encodeEntities = buildEncodeEntities();
		final LinkedList<DecodeRule> decodeEntities = buildDecodeEntities();
		// 写实例
		manager.setEnMEntities(encodeEntities);
		manager.setDeMEntities(decodeEntities);
		// Reached only after both setters return, so a true flag means both rule lists have been
		// handed to the manager.
		parseOver = new AtomicBoolean(true);
	}

	/**
	 * 构建长链转短链的匹配规则
	 * @return 编码规则集合
	 */
	private static LinkedList<EncodeRule> buildEncodeEntities() {
		final LinkedList<EncodeRule> result = new LinkedList<EncodeRule>();
		// One array object shared by every encode rule below, holding a single parameter key.
		final String[] paramkeys = new String[]{"ut_sk"};
		// 店铺shop_id串
		EncodeRule en2 = new EncodeRule("shop.m.taobao.com", "/shop/shop_index.htm", "id", "shop_id", "/s/%1$s", paramkeys);
		// en2 and en4, like this rule and en8, share host and path and differ only in the fourth
		// argument and the template prefix, /s/ versus /u/; %1$s is Formatter syntax for the first
		// argument.
		EncodeRule en7 = new EncodeRule("shop.m.taobao.com", "/shop/shopIndex.htm", "id", "shop_id", "/s/%1$s", paramkeys);
		// 店铺user_id串
		EncodeRule en4 = new EncodeRule("shop.m.taobao.com", "/shop/shop_index.htm", "id", "user_id", "/u/%1$s", paramkeys);
		EncodeRule en8 = new EncodeRule("shop.m.taobao.com", "/shop/shopIndex.htm", "id", "user_id", "/u/%1$s", paramkeys);
		// 开放接口详情页
		EncodeRule en10 = new EncodeRule("h5.m.taobao.com", "/awp/core/detail.htm", "id", "id", "/i/%1$s", paramkeys);
		EncodeRule en26= new EncodeRule("h5.m.taobao.com", "/awp/core/index.htm", "id", "id", "/i/%1$s", paramkeys);		
		// 账号页
		EncodeRule en14 = new EncodeRule("h5.m.taobao.com", "/we/index.htm([?0-9a-zA-Z_=&amp;.]+)#account/([0-9]+)", "pattern", "1N,2", "/w/%2$s", paramkeys);
		EncodeRule en15 = new EncodeRule("m.taobao.com", "/channel/rgn/pub_account/account.htm", "id", "id", "/w/%1$s", paramkeys);
		// feed流详情页
		EncodeRule en20x = new EncodeRule("h5.m.taobao.com", "/we/index.htm([?0-9a-zA-Z_=&amp;.]+)#detail/([0-9]+)/([0-9]+)", "pattern", "1N,2,3", "/f/%2$s/%3$s", paramkeys);
		// For "pattern" rules the second argument is a regular expression: group 1 captures the
		// query text before the fragment, groups 2 and 3 capture the two numbers after detail/,
		// and the template references only %2$s and %3$s; en14 works the same way with one number.
		EncodeRule en20y = new EncodeRule("h5.m.taobao.com", "/we/detail.htm([?0-9a-zA-Z_=&amp;.]+)#detail/([0-9]+)/([0-9]+)", "pattern", "1N,2,3", "/f/%2$s/%3$s", paramkeys);
		// The template writes %2$s before %1$s, swapping the two captured values, so the snsId
		// value comes first in the /f/ path.
		EncodeRule en20z = new EncodeRule("m.taobao.com", "/channel/rgn/pub_account/feed.htm[?]feedId=([0-9]+)&snsId=([0-9]+)", "pattern", "1,2", "/f/%2$s/%1$s", paramkeys);
		// 商品详情页
		EncodeRule en30 = new EncodeRule(null,"a.m.tmall.com/i([0-9]+).htm","pattern","1","/i/%1$s",paramkeys);
		// Like en30, this rule passes a null host and writes the host into the pattern itself;
		// group 1 fills the /i/ template.
		EncodeRule en31 =new EncodeRule(null,"a.m.taobao.com/i([0-9]+).htm","pattern","1","/i/%1$s",paramkeys);
		// 店铺域名
		EncodeRule en32 = new EncodeRule(null,"shop([0-9]+).m.taobao.com/","pattern","1","/s/%1$s",paramkeys);
		// 添加引用
		result.add(en2);
		result.add(en7);
		result.add(en4);
		result.add(en8);
		result.add(en10);
		result.add(en26);
		result.add(en14);
		result.add(en15);
		result.add(en20x);
		result.add(en20y);
		result.add(en20z);
		result.add(en30);
		result.add(en31);
		result.add(en32);
		return result;
	}

	/**
	 * 构建短链解析成源串的匹配规则
	 * @return 解码规则集合
	 */
	private static LinkedList<DecodeRule> buildDecodeEntities() {
		final LinkedList<DecodeRule> result = new LinkedList<DecodeRule>();
		// Decode rules take only a pattern, a group list and a template that rebuilds a full link;
		// formatting this template with 123 gives a link ending in shop_id=123.
		final DecodeRule de1 = new DecodeRule("/s/([0-9a-zA-Z]+)", "pattern", "1", "http://shop.m.taobao.com/shop/shop_index.htm?shop_id=%1$s");
		final DecodeRule de2 = new DecodeRule("/u/([0-9a-zA-Z]+)", "pattern", "1", "http://shop.m.taobao.com/shop/shop_index.htm?user_id=%1$s");
		final DecodeRule de3 = new DecodeRule("/i/([0-9a-zA-Z]+)", "pattern", "1", "http://a.m.taobao.com/i%1$s.htm");
		// Group 2 captures the trailing query characters and is placed right after the page path,
		// while group 1 goes after #account/; de5 does the same with three groups, with the query
		// last.
		final DecodeRule de4 = new DecodeRule("/w/([0-9a-zA-Z]+)([?0-9a-zA-Z&amp;_=.]+)", "pattern", "1,2N", "http://h5.m.taobao.com/we/index.htm%2$s#account/%1$s/");
		final DecodeRule de5 = new DecodeRule("/f/([0-9a-zA-Z]+)/([0-9a-zA-Z]+)([?0-9a-zA-Z&amp;_=.]+)", "pattern", "1,2,3N", "http://h5.m.taobao.com/we/index.htm%3$s#detail/%1$s/%2$s/");
		result.add(de1);
		result.add(de2);
		result.add(de3);
		result.add(de4);
		result.add(de5);
		return result;
	}
}
