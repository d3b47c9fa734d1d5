/*
 * Public entry point for converting long links to short ones and back. The mode-based entries call
 * ensureInit, which starts ConfigParser once on a new thread to fill RuleManager; MODE_LOCAL
 * encoding and decoding wait for ConfigParser.isParseOver() and otherwise return the input. The
 * mode picks one of three paths: local matching through RuleManager and UrlHandler, a
 * RemoteUrlShortener call whose JSON reply is parsed here, or local first and then remote if the
 * link did not change. Results travel in a CodeResult built with the input, whose item URL is
 * replaced only on success.
 */
package unnamed;

import android.util.Log;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 短链编解码入口
 */
public class ShortUrlConverter {
	
	/**
	 * Single shared monitor for xmlInit, so concurrent first calls serialize on the same object.
	 */
	private static final Long initLock = 1111L;
	
	/** 调用本地实体对象直接处理的模式 **/
	public static final Integer MODE_LOCAL = Integer.valueOf(0);
	/** 将短链转换的请求交由后端server处理的模式 **/
	public static final Integer MODE_REMOTE = Integer.valueOf(1);
	/** 先尝试本地的查看，如果失败，则调用server的模式 **/
	public static final Integer MODE_LOCAL_THEN_REMOTE = Integer.valueOf(2);
	/** 调用原始url串的server接口模式 **/
	public static final Integer MODE_REMOTE_ORI = Integer.valueOf(3);
	
	/**
	 * True means the loader thread was started, not that rules are ready; readiness is
	 * ConfigParser.isParseOver().
	 */
	public static AtomicBoolean initialized = new AtomicBoolean(false);
	
	/**
	 * 初始化规则配置，仅执行一次
	 */
	public static void xmlInit(){
		synchronized(initLock){
			// Checked again under the lock because ensureInit reads it unlocked, so two racing
			// callers start only one loader.
			if(!initialized.get()){
				loadConfig();
				// Set even when loadConfig logged an exception, so a failed start is not retried.
				initialized = new AtomicBoolean(true);
			}
		}
	}
	
	/**
	 * 在新线程中加载规则配置
	 */
	private static void loadConfig(){
		try{
			// Returns as soon as the thread starts; rules reach RuleManager later, so early
			// MODE_LOCAL calls return the input untouched.
			final ConfigParser configParser = new ConfigParser("/config/shortURL.xml");
			new Thread(configParser).start();
		}catch(Exception e){
			Log.e("xml-parse:", "default xml parse error,detail:", e);
		}
	}
	
	/**
	 * 确保规则配置已开始载入
	 */
	private static void ensureInit(){
		if(!initialized.get()){
			xmlInit();
		}
	}
	
	/**
	 * 长链转短链
	 * @param url 原始长链
	 * @param bol 是否根据内存中的规则匹配转换
	 * @return 短链，bol为false时返回null
	 */
	@Deprecated
	public static String encodeShortUrl(String url, boolean bol){
		if(url == null || url == ""){
			return url;
		}
		String result = null;
		// With bol false a non-empty url yields null; a match miss or an empty short path yields
		// the url itself. Unlike encodeByEntity, no host prefix is added, and getAppendParamURL
		// supplies the query.
		if(bol){
			final RuleManager manager = RuleManager.getInstance();
			// 查找匹配的规则实体
			final EncodeRule entity = manager.getEncodeMatchEntity(url);
			if(entity == null){
				return url;
			}
			final String shortUrl = UrlHandler.encodeURL(entity, url);
			if(shortUrl == null || shortUrl == ""){
				return url;
			}
			final String extParam = UrlHandler.getAppendParamURL(entity, url);
			if(extParam == null || extParam == ""){
				return shortUrl;
			}
			// If UrlHandler returns "/s/5" and "k=v", the result is "/s/5?k=v".
			result = shortUrl + "?" + extParam;
		}
		return result;
	}
	
	/**
	 * 短链解析为源串
	 * @return 源串，未匹配时返回输入
	 */
	@Deprecated
	public static String decodeSrcUrl(String url){
		if(url == null || url == ""){
			return url;
		}
		// Calls neither ensureInit nor isParseOver, so it uses whatever rules RuleManager
		// currently holds.
		final RuleManager manager = RuleManager.getInstance();
		// 查找匹配的规则实体
		final DecodeRule entity = manager.getDecodeMatchEntity(url);
		if(entity != null){
			return UrlHandler.decodeURL(entity, url);
		}
		return url;
	}
	
	/**
	 * 长链转短链的主入口函数
	 * @param src 原始长链url
	 * @param mode 处理模式，具体参照常量的定义
	 * @return 转换结果
	 */
	public static CodeResult encodeShortUrl(final String src, final Integer mode){
		// Runs before the null checks, so even empty input starts rule loading.
		ensureInit();
		CodeResult result = new CodeResult(src, mode, src);
		// Null or empty input, or a null mode, returns the untouched result.
		if(src == null || src == "" || mode == null){
			return result;
		}
		// MODE_REMOTE_ORI and unknown modes match no branch and return the input unchanged.
		if(mode.equals(MODE_LOCAL)){
			if(!ConfigParser.isParseOver()){
				Log.e("xml-parse:", "xml parse not done,return input param");
				return result;
			}
			result = encodeByEntity(result,src);
		}else if(mode.equals(MODE_REMOTE)){
			result = encodeByRemote(result,src);
		}else if(mode.equals(MODE_LOCAL_THEN_REMOTE)){
			// Unlike MODE_LOCAL, this path does not check isParseOver; when local matching leaves
			// the link unchanged, the remote service is asked instead.
			result = encodeByEntity(result,src);
			if(!isUrlChanged(result)){
				result = encodeByRemote(result, src);
			}
		}
		return result;
	}
	
	//本地实体代码处理url
	private static CodeResult encodeByEntity(final CodeResult codeResult, final String src){
		final RuleManager manager = RuleManager.getInstance();
		// 查找匹配的规则实体
		final EncodeRule entity = manager.getEncodeMatchEntity(src);
		if(entity == null){
			Log.e("match-action:", "not found match entity");
		}else{
			String shortUrl = UrlHandler.encodeURL(entity, src);
			if(shortUrl == null || shortUrl == ""){
				Log.e("http-action:", "URLHandler.encodeURL result is null!");
			}else{
				// The short-link host is prefixed only when the path differs from src ignoring
				// case; for example, "/s/5" becomes that host followed by "/s/5".
				if(!shortUrl.equalsIgnoreCase(src)){
					shortUrl = "http://tb.cn" + shortUrl;
				}
				codeResult.setItemUrl(shortUrl);
				final String extParam = UrlHandler.getAllParamURL(entity, src);
				// The item URL is first set without a query, then overwritten with the extra
				// parameters when there are any.
				if(extParam != null && extParam != ""){
					codeResult.setItemUrl(shortUrl + "?" + extParam);
				}
			}
		}
		return codeResult;
	}
	
	//通过服务端接口转换短链
	private static CodeResult encodeByRemote(CodeResult codeResult, String src) {
		final String result = RemoteUrlShortener.encodeByRemoteServer(src);
		final String shortUrl = parseEncodeResult(result);
		// Null from a network failure or a failed reply sets the item URL back to src, which
		// isUrlChanged treats as unchanged.
		if(shortUrl != null && shortUrl != ""){
			codeResult.setItemUrl(shortUrl);
		}else{
			codeResult.setItemUrl(src);
		}
		return codeResult;
	}

	/**
	 * 短链解析为源串的主入口函数
	 * @param item_url 短链
	 * @param mode 处理模式，具体参照常量的定义
	 * @return 解析结果
	 */
	public static CodeResult decodeSrcUrl(String item_url, Integer mode){
		ensureInit();
		CodeResult result = new CodeResult(item_url, mode, item_url);
		if(item_url == null || item_url == "" || mode == null){
			return result;
		}
		if(mode.equals(MODE_LOCAL)){
			// Before parsing finishes, this silently returns the input, unlike encoding, which
			// logs.
			if(ConfigParser.isParseOver()){
				// 规则加载完成后再进行本地解析
				result = decodeByEntity(result,item_url);
			}
		}else if(mode.equals(MODE_REMOTE)){
			result = decodeByRemote(result,item_url);
		}else if(mode.equals(MODE_LOCAL_THEN_REMOTE)){
			result = decodeByEntity(result,item_url);
			if(!isUrlChanged(result)){
				result = decodeByRemote(result, item_url);
			}
		}else if(mode.equals(MODE_REMOTE_ORI)){
			// Only decoding supports MODE_REMOTE_ORI, which uses a different endpoint and reply
			// format.
			result = decodeByOriRemote(result, item_url);
		}
		return result;
	}

	private static CodeResult decodeByEntity(CodeResult codeResult, String item_url) {
		final RuleManager manager = RuleManager.getInstance();
		// 查找匹配的规则实体
		final DecodeRule entity = manager.getDecodeMatchEntity(item_url);
		if(entity != null){
			codeResult.setItemUrl(UrlHandler.decodeURL(entity, item_url));
		}
		return codeResult;
	}

	private static CodeResult decodeByRemote(CodeResult codeResult, String item_url) {
		final String result = RemoteUrlShortener.decodeByRemoteServer(item_url);
		// Decode replies share the encode reply format, so parseEncodeResult reads them too.
		final String srcUrl = parseEncodeResult(result);
		if(srcUrl != null && srcUrl != ""){
			codeResult.setItemUrl(srcUrl);
		}else{
			codeResult.setItemUrl(item_url);
		}
		return codeResult;
	}
	
	private static CodeResult decodeByOriRemote(CodeResult codeResult, String item_url) {
		final String result = RemoteUrlShortener.decodeByOriRemoteServer(item_url);
		final String srcUrl = parseOriDecodeResult(result);
		if(srcUrl != null && srcUrl != ""){
			codeResult.setItemUrl(srcUrl);
		}else{
			codeResult.setItemUrl(item_url);
		}
		return codeResult;
	}

	private static String parseEncodeResult(String result) {
		String urlJsonObject = null;
		if(result != null && result != ""){
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(result);
				// Success is a code below 1, such as 0, with the link in "url"; a missing code or
				// a missing "msg" throws JSONException, caught below, leaving null.
				final Integer code = jsonObject.getInt("code");
				if(code != null && code < 1){
					urlJsonObject = jsonObject.getString("url");
					if(urlJsonObject == null || urlJsonObject == ""){
						Log.e("http-action:","http encode or decode result is null!");
						urlJsonObject = null;
					}
				}else{
					Log.e("http-action:","http encode or decode action fail,detail:"+jsonObject.getString("msg"));
				}
			} catch (JSONException e) {
				Log.e("http-action:","http encode or decode result to json error,result:"+result);
				e.printStackTrace();
			}
		}
		return urlJsonObject;
	}
	
	private static boolean isUrlChanged(CodeResult codeResult){
		boolean result = false;
		if(codeResult.getItemUrl() != null && codeResult.getItemUrl() != "" 
				&& !codeResult.getItemUrl().equalsIgnoreCase(codeResult.getSrcUrl())){
			result = true;
		}
		return result;
	}
	
	/**
	 * 带超时的短链转换，超时或异常时改用本地规则
	 * @param src 原始长链
	 * @param timeOut 超时时间，不大于0时直接使用本地规则
	 * @param flag 处理模式
	 * @return 转换结果
	 */
	public static CodeResult encodeShortUrlByTimeOut(String src, Long timeOut, Integer flag){
		CodeResult result = new CodeResult(src, flag, src);
		if(src == null || src == "" || flag == null){
			return result;
		}
		ensureInit();
		// A zero or negative timeout skips the task and uses local rules directly, without
		// checking isParseOver.
		if(timeOut <= 0){
			result = encodeByEntity(result, src);
		}else{
			final ShortUrlTask shortUrlTask = new ShortUrlTask(src, flag, timeOut);
			try {
				// The wait is a fixed 2000 ms whatever timeOut holds; timeOut only goes into the
				// task.
				result = (CodeResult) shortUrlTask.execute(new Object()).get(2000L, TimeUnit.MILLISECONDS);
			} catch (TimeoutException e) {
				Log.e("http-action:", "request to ori server url timeout!");
				// On timeout the local rules are used instead; the next catch does the same for
				// any other exception, including a failed cast.
				result = encodeByEntity(result,src);
				Log.e("match-action:", result.toString());
			} catch (Exception e) {
				Log.e("http-action:", "request to ori server url exception:"+e.getMessage());
				result = encodeByEntity(result,src);
			}
		}
		return result;
	}
	
	public static CodeResult encodeShortUrlByTimeOutAction(String src, Long timeOut, Integer flag){
		CodeResult result = new CodeResult(src, flag, src);
		// Synchronous call straight to the original transform endpoint; no rule loading or local
		// fallback happens here.
		final String srcResult = RemoteUrlShortener.encodeByOriRemoteServer(src);
		final String shortUrl = parseOriEncodeResult(srcResult);
		if(shortUrl != null && shortUrl != ""){
			result.setItemUrl(shortUrl);
		}else{
			result.setItemUrl(src);
		}
		return result;
	}
	
	private static String parseOriEncodeResult(String result) {
		String jsonObject = null;
		if(result != null && result != ""){
			JSONObject jsonObRes;
			try {
				jsonObRes = new JSONObject(result);
				final Integer code = jsonObRes.getInt("code");
				// This is the opposite sense to parseEncodeResult: success is a code of 1 or more,
				// with the link in "shortUrl".
				if(code != null && code >= 1){
					jsonObject = jsonObRes.getString("shortUrl");
					if(jsonObject != null && jsonObject != ""){
						// replaceAll treats its first argument as a regular expression; it
						// rewrites the returned host to the one encodeByEntity prefixes.
						jsonObject = jsonObject.replaceAll("http://to.taobao.com", "http://tb.cn");
					}else{
						Log.e("http-action:","ori http encode or decode result is null!");
						jsonObject = null;
					}
				}else{
					Log.e("http-action:","ori http encode or decode action fail,detail:"+jsonObRes.getString("msg"));
				}
			} catch (JSONException e) {
				Log.e("http-action:","ori http encode or decode result to json error,result:"+result);
				e.printStackTrace();
			}
		}
		return jsonObject;
	}
	
	private static String parseOriDecodeResult(String result) {
		String urlJsonObject = null;
		if(result != null && result != ""){
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(result);
				// This reply uses "errorcode", with success below 1 and the link in "sourceurl"; a
				// failure logs without reading any message.
				final Integer code = jsonObject.getInt("errorcode");
				if(code != null && code < 1){
					urlJsonObject = jsonObject.getString("sourceurl");
					if(urlJsonObject == null || urlJsonObject == ""){
						Log.e("http-action:","ori http  decode result is null!");
						urlJsonObject = null;
					}
				}else{
					Log.e("http-action:","ori http decode action fail!");
				}
			} catch (JSONException e) {
				Log.e("http-action:","ori http encode or decode result to json error,result:"+result);
				e.printStackTrace();
			}
		}
		return urlJsonObject;
	}

	
}
