/*
 * Rewrites URLs between long and short forms using rule objects. decodeURL expands a short URL and
 * encodeURL shortens one, each working either from regex groups ("pattern") or from one query
 * parameter ("id"). Captured values fill the rule's format string, and numeric parts pass through
 * ShortCodeCodec. The two param helpers build "k=v&k=v" strings from a URL's query.
 */
package unnamed;

import java.util.Map;
import java.util.regex.Matcher;

public class UrlHandler {

	// 解析短链地址,解析利用pattern和id两种模式
	public static String decodeURL(DecodeRule entity, String url){
		String result = null;
		// Each comma-separated entry of the id name chooses a regex group for the matching format
		// slot. "2N" copies group 2 as is, while a bare "2" decodes group 2 through
		// ShortCodeCodec. For example, "1N,2" with groups "a" and "xY" gives {"a", decode("xY")}.
		if("pattern".equals(entity.getType())){
			final Matcher m = entity.getMatchPattern().matcher(url);
			final String[] idFlag = entity.getIdName().split(",");
			// Slots start empty so that skipped entries still fill the format's placeholders.
			final String[] values = emptyStrings(idFlag.length);
			if(m.find()){
				int group = m.groupCount();
				// The loop uses at most as many entries as the regex has groups, and any later
				// entries stay "".
				if(group > idFlag.length){
					group = idFlag.length;
				}
				for(int i = 0 ; i < group ; i++){
					final String flag = idFlag[i];
					final int index = flag.indexOf("N");
					if(index >= 0){
						final int groupNum = Integer.parseInt(flag.substring(0, index));
						if(m.group(groupNum) != null){
							values[i] = m.group(groupNum);
						}
					}else{
						if(idFlag[i] != null){
							values[i] = String.valueOf(ShortCodeCodec.decode(m.group(Integer.parseInt(idFlag[i]))));
						}
					}
				}
			}
			// This also runs when the pattern did not match, giving the format with empty slots.
			result = String.format(entity.getStringformat(), values);
			// 附加参数处理
			final String extParam = extractQuery(url);
			// The original query is added unless the result already contains it, joined with "&"
			// when the result already has a "?".
			if(extParam != null && extParam != "" && result.indexOf(extParam) < 0){
				if(result.indexOf("?") >= 0){
					result = result + "&" + extParam;
				}else{
					result = result + "?" + extParam;
				}
			}
		}else if("id".equals(entity.getType())){
			final String idName = entity.getIdName();
			final String idValue = UrlParamParser.getURLParams(url).get(idName);
			// A missing or empty parameter returns the URL unchanged. A non-numeric value makes
			// parseLong throw NumberFormatException.
			if(idValue != null && !idValue.isEmpty()){
				final Long id = Long.parseLong(idValue);
				result = String.format(entity.getStringformat(), id);
			}else{
				result = url;
			}
		}else{
			// Unknown rule types return the input unchanged.
			result = url;
		}
		return result;
	}
	
	private static String[] emptyStrings(int length){
		final String[] values = new String[length];
		for(int i = 0 ; i < length ; i++){
			values[i] = "";
		}
		return values;
	}
	
	// 抽取可附加的URL参数
	public static String getAppendParamURL(EncodeRule entity, String url){
		// Returns null when no keys are set or none occur in the URL, and otherwise "k1=v1&k2=v2"
		// in the configured key order.
		if(entity.getParamkeys() == null || entity.getParamkeys().length == 0){
			return null;
		}
		final Map<String,String> params = UrlParamParser.getURLParams(url);
		final StringBuffer append = new StringBuffer();
		for(String key : entity.getParamkeys()){
			if(params.get(key) != null){
				append.append(key).append("=").append(params.get(key)).append("&");
			}
		}
		String result = null;
		if(append.length() > 0){
			// Drops the trailing "&".
			result = append.substring(0, append.length() - 1);
		}
		return result;
	}
	
	// 全参数method，参数串中除去idName的参数串
	public static String getAllParamURL(EncodeRule entity, String url){
		if(url == null || url == ""){
			return null;
		}
		final Map<String,String> params = UrlParamParser.getURLParams(url);
		final StringBuffer append = new StringBuffer();
		for(String key : params.keySet()){
			// The id parameter is skipped ignoring case, and the order follows the map from
			// getURLParams.
			if(!key.equalsIgnoreCase(entity.getIdName())){
				append.append(key).append("=").append(params.get(key)).append("&");
			}
		}
		String result = null;
		if(append.length() > 0){
			result = append.substring(0, append.length() - 1);;
		}
		return result;
	}

	public static String encodeURL(EncodeRule entity, String url) {
		String result = null;
		if("pattern".equals(entity.getType())){
			final Matcher m = entity.getMatchPattern().matcher(url);
			// Unlike decodeURL, a failed match gives null, and the query is never appended.
			if(m.find()){
				final String[] idFlag = entity.getIdName().split(",");
				final String[] values = emptyStrings(idFlag.length);
				int group = m.groupCount();
				if(group > idFlag.length){
					group = idFlag.length;
				}
				for(int i = 0 ; i < group ; i++){
					final String flag = idFlag[i];
					final int index = flag.indexOf("N");
					if(index >= 0){
						final int groupNum = Integer.parseInt(flag.substring(0, index));
						if(m.group(groupNum) != null){
							values[i] = m.group(groupNum);
						}
					}else{
						if(idFlag[i] != null){
							values[i] = ShortCodeCodec.encode(Long.valueOf(m.group(Integer.parseInt(idFlag[i]))));
						}
					}
				}
				result = String.format(entity.getStringformat(), values);
			}
		}else if("id".equals(entity.getType())){
			final String idName = entity.getIdName();
			final String id = UrlParamParser.getURLParams(url).get(idName);
			// A missing id leaves the result null.
			if(id != null && id != ""){
				final String value = ShortCodeCodec.encode(Long.valueOf(id));
				result = String.format(entity.getStringformat(), value);
			}
		}
		return result;
	}
	
	/**
	 * 获取原始串中"?"之后的参数部分
	 * @param url 原始串
	 * @return 参数部分，无参数时返回null
	 */
	private static String extractQuery(final String url){
		String result = null;
		if(url == null || url == ""){
			return result;
		}
		final int index = url.indexOf("?");
		if(index >= 0){
			// Everything after the first "?", which is empty when "?" is the last character.
			result = url.substring(index + 1);
		}
		return result;
	}
	
}
