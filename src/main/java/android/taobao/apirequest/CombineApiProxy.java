/*
 * Sends several ApiProxy requests, keyed by their inputDO's API_NAME, as one "bigpipe" HTTP
 * request, or, once downgraded, as separate calls. In bigpipe mode _asyncApiCall builds one signed
 * JSON object per proxy (v, api, data, sign and an optional ecode). It joins them into a JSON
 * array sent as the "apis" parameter and connects through ApiRequestMgr. BigPipeListenerImp splits
 * the streamed reply by API name and passes each part to that proxy's listener, while
 * CombineListener handles the overall result. A failed bigpipe call sets the static mDowngrade
 * flag, so later calls from every instance use the per-proxy path.
 */
package android.taobao.apirequest;

import android.taobao.common.SDKConstants;
import android.taobao.util.Parameter;
import android.taobao.util.TaoLog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.statistic.TBS;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.ServerTimeSync;

public class CombineApiProxy implements IApiProxy {

	/**
	 * Both maps use the API_NAME value as key. A proxy registered without a listener gets no
	 * listenerMap entry and so receives no callbacks.
	 */
	private Map<String, ApiProxy> proxyMap = new ConcurrentHashMap<String, ApiProxy>();
	private Map<String, MultiTaskAsyncDataListener> listenerMap = new ConcurrentHashMap<String, MultiTaskAsyncDataListener>();
	private Object context;
	private static String defaultBigPipeUrl = "http://api.shop.example:9999/rest/bigPipe.do";

	/**
	 * Static, so it is shared by all instances. CombineListener sets it to true, and only
	 * setmDowngrade can set it back.
	 */
	private static boolean mDowngrade = false;

	public static void setmDowngrade(boolean mDowngrade) {
		CombineApiProxy.mDowngrade = mDowngrade;
	}

	public static void setDefaultUrl(String url) {
		defaultBigPipeUrl = url;
	}

	public Object getContext() {
		return context;
	}

	public void setContext(Object context) {
		this.context = context;
	}

	/**
	 * Throws for a null or unready proxy and for a name already registered. Returns false without
	 * throwing when API_NAME is null or empty.
	 */
	public boolean addProxy(ApiProxy proxy) throws BadApiProxyException {
		if (proxy == null || !proxy.isReadyToCall())
			throw new BadApiProxyException("proxy miss param!");
		boolean result = false;
		String api_name = (String) ReflectUtil.getPublicFieldValueByName(
				"API_NAME", proxy.getInputDO());
		if (api_name == null || api_name.length() == 0) {
			TaoLog.Loge("TaoSdk.ApiRequest", "addProxy failed.proxy=" + proxy.toString());
			return result;
		}
		if (proxyMap.containsKey(api_name))
			throw new BadApiProxyException("duplicated proxy!");
		else {
			proxyMap.put(api_name, proxy);
			if (proxy.getListener() != null)
				listenerMap.put(api_name, proxy.getListener());
			result = true;
		}
		return result;
	}

	public ApiID asyncApiCall() {
		return _asyncApiCall(false, null);
	}
	
	public ApiID asyncApiCall(String ttid) {
		return _asyncApiCall(false, ttid);
	}

	public ApiID _asyncDowngradeCall(boolean isRetry) {
		TaoLog.Logv("TaoSdk.ApiRequest", "_asyncDowngradeCall ");
		// The null future and connector mean this id only gathers the per-proxy ids for
		// cancelApiCall.
		CombineApiID id = new CombineApiID(null, null);

		Iterator<Entry<String, ApiProxy>> iter = proxyMap.entrySet().iterator();
		while (iter.hasNext()) {
			Entry<String, ApiProxy> entryMap = iter.next();
			if (entryMap.getValue() != null) {
				ApiProxy aproxy = entryMap.getValue();
				String key = entryMap.getKey();

				MultiTaskAsyncDataListener alistener = listenerMap.get(key);
				if (alistener != null && aproxy != null) {
					// A failure in one proxy's call is logged and the loop goes on with the
					// remaining proxies.
					try {
						id.add(aproxy.asyncApiCall(aproxy.apiMetaData
								.baseUrl, aproxy.apiMetaData.inputDO,
								aproxy.apiMetaData.className, alistener,
								aproxy.apiMetaData.property,
								aproxy.apiMetaData.convertor));

					} catch (Exception e) {
						e.printStackTrace();
						TBS.Adv.onCaughException(e);
					}
				}
			}
		}
		return id;
	}

	private ApiID _asyncApiCall(boolean isRetry, String ttid) {
		ApiID apiID = null;

		if (mDowngrade) {
			apiID = _asyncDowngradeCall(isRetry);
		} else {
			ApiProperty property = new ApiProperty();
			property.setBigPipeMode(true);
			property.m_bigPipeListener = new BigPipeListenerImp();

			// One server-synced timestamp in seconds is used for every entry's sign and for the
			// bigpipe URL.
			long time_now_sec = ServerTimeSync.instance().getCurrentTimeStamp() / 1000;

			// 生成bigpipe格式的完整请求参数
			List<String> apis = _genBigPipeHttpParamsMap(
					proxyMap, isRetry, time_now_sec);

			String body = convertApisListToStr(apis);
			MTOPBigPipeConnectorHelper bigPipeHelper = new MTOPBigPipeConnectorHelper(
					null, defaultBigPipeUrl);
			
			// The outer request is built with signing turned off. The signatures travel inside
			// each "apis" entry.
			bigPipeHelper.setSign(false);
			bigPipeHelper.setCustomTtid(ttid);
			Parameter p = new Parameter();
			p.putParam("apis", body);
			bigPipeHelper.setExcludeDataParam(p);

			String requesetUrl = bigPipeHelper
					.getApiUrlBigPipe(time_now_sec);
			TaoLog.Logw("bigpipe", "url=" + requesetUrl);
			apiID = ApiRequestMgr.getInstance().asyncConnect(
					requesetUrl, new CombineListener(), property);
		}

		return apiID;
	}

	/**
	 * Returns null for an empty map, which convertApisListToStr turns into "[]". A retry skips
	 * proxies already marked successful, and a first call clears every success flag.
	 */
	private List<String> _genBigPipeHttpParamsMap(Map<String, ApiProxy> proxyMap, boolean isRetry,
			long time_now_sec) {
		if (proxyMap == null || proxyMap.size() < 1)
			return null;
		List<String> apis = new ArrayList<String>();
		Iterator<Entry<String, ApiProxy>> iter = proxyMap.entrySet().iterator();

		while (iter.hasNext()) {
			Entry<String, ApiProxy> entryMap = iter.next();

			if (entryMap.getValue() != null) {
				HashMap<String, String> params = new HashMap<String, String>();
				ApiProxy aproxy = entryMap.getValue();
				

				if (isRetry) {
					if (aproxy.isSuccess())
						continue;
				} else {
					aproxy.setSuccess(false);
				}

				Object inputDo = aproxy.getInputDO();
				Object version = ReflectUtil.getPublicFieldValueByName(
						"VERSION", inputDo);
				if (version != null) {
					params.put("v", version.toString());
				}
				Object api_name = ReflectUtil.getPublicFieldValueByName(
						"API_NAME", inputDo);
				if (api_name != null) {
					params.put("api", api_name.toString());
				}

				Object need_ecode = ReflectUtil.getPublicFieldValueByName(
						"NEED_ECODE", inputDo);
				boolean needEcode = false;
				if (need_ecode != null) {
					// NEED_ECODE must hold a Boolean for this cast to succeed.
					needEcode = (Boolean) need_ecode;
				}

				MTaoApiRequest request = ReflectUtil.convert(inputDo, true);
				request.processDataParam();

				String dataStr = request.params.get("data");

				params.put("data", dataStr);

				// The system parameters are added to the clone only, so they are used for signing
				// but kept out of the entry JSON. Only sign and, when needed, ecode are copied
				// back into params.
				HashMap<String, String> signParam = (HashMap<String, String>) params
						.clone();
				// 添加bigpipe sign加密参数
				request.addSysParamBigPipe(signParam, time_now_sec, needEcode);
				// 生成加密sign参数
				String sign = request.doSign(defaultBigPipeUrl, signParam);
				String ecode = signParam.get("ecode");

				params.put("sign", sign);
				if (needEcode && ecode != null) {
					params.put("ecode", ecode);
				}
				String result = JSON.toJSONString(params);
				if (result != null && result.length() > 0)
					apis.add(result);
			}
		}

		return apis;
	}

	class CombineListener implements AsyncDataListener {

		@Override
		public void onProgress(String taskName, int sendSize, int totalSize) {
			Iterator<Entry<String, ApiProxy>> iter = proxyMap.entrySet()
					.iterator();
			while (iter.hasNext()) {
				Entry<String, ApiProxy> entryMap = iter.next();
				if (entryMap.getValue() != null) {
					ApiProxy aproxy = entryMap.getValue();
					String key = entryMap.getKey();

					MultiTaskAsyncDataListener alistener = listenerMap.get(key);
					if (alistener != null && aproxy != null) {
						try {
							alistener.onProgress(aproxy.apicontext, taskName,
									sendSize, totalSize);
						} catch (Exception e) {
							e.printStackTrace();
							TBS.Adv.onCaughException(e);
						}
					} else {
						TaoLog.Logw("TaoSdk.ApiRequest", "null listener or aproxy!");
					}
				}
			}
		}

		@Override
		public void onDataArrive(ApiResult result) {

			TaoLog.Logv("TaoSdk.ApiRequest", "CombineListener "+ result);

			Iterator<Entry<String, ApiProxy>> iter = proxyMap.entrySet()
					.iterator();
			while (iter.hasNext()) {
				Entry<String, ApiProxy> entryMap = iter.next();
				if (entryMap.getValue() != null) {
					ApiProxy aproxy = entryMap.getValue();
					String key = entryMap.getKey();

					MultiTaskAsyncDataListener alistener = listenerMap.get(key);
					if (alistener != null && aproxy != null) {
						// Listeners are called here only when the combined result is not an API
						// success. Successful per-API data reaches them through
						// BigPipeListenerImp.onApiReceived.
						if (!result.isApiSuccess()) {
							try {
								alistener.onDataArrive(aproxy.apicontext,
										result);

							} catch (Exception e) {
								e.printStackTrace();
								TBS.Adv.onCaughException(e);
							}
						} else {
							TaoLog.Logw("TaoSdk.ApiRequest", "null listener or aproxy!");
						}

					}
				}
			}

			// A failed request with timeoutTime 0 causes a downgrade, unless its description is
			// the no-network message.
			if (!result.isSuccess()
					&& result.timeoutTime == 0
					&& !result
							.getDescription()
							.equalsIgnoreCase(
									"网络不可用，请检查您的手机是否联网！")) {
				TBS.Ext.commitEvent("Page_Cert",
						SDKConstants.ID_PAGE_SDK_BIGPIPE_DOWNGRADE, "res:"
								+ result.resultCode + ",des:"
								+ result.description);
				mDowngrade = true;
			}

			// Any API-level failure of the bigpipe call also causes a downgrade.
			if (!result.isApiSuccess()) {
				TBS.Ext.commitEvent("Page_Cert",
						SDKConstants.ID_PAGE_SDK_BIGPIPE_DOWNGRADE, "res2:"
								+ result.errCode + ",des:"
								+ result.getDescription());
				mDowngrade = true;
			}

		}
	}

	/**
	 * Example: ["x", "y"] becomes "x,y,", the trailing comma is dropped and brackets are added,
	 * giving "[x,y]". A null list, an empty list or a list of only empty items gives "[]".
	 */
	private String convertApisListToStr(List<String> apisList) {
		StringBuilder apiStr = new StringBuilder();
		if (apisList != null && apisList.size() > 0) {
			Iterator<String> it = apisList.iterator();
			while (it.hasNext()) {
				String item = it.next();
				if (item != null && item.length() > 0) {
					apiStr.append(item);
					apiStr.append(",");
				}
			}
			String temp = apiStr.toString();
			if (temp.length() > 1) {
				temp = temp.substring(0, temp.length() - 1);
				temp = "[" + temp;
				apiStr = new StringBuilder(temp);
			} else
				apiStr.insert(0, "[");

		} else
			apiStr.insert(0, "[");

		apiStr.append("]");

		return apiStr.toString();
	}

	@Override
	public boolean cancelApiCall(ApiID apiID) {
		if (apiID instanceof CombineApiID)
			return CombineApiID.cancelConnect((CombineApiID) apiID);
		return ApiRequestMgr.getInstance().cancelConnect(apiID);
	}

	@Override
	public ApiID asyncRetryApiCall(ApiID apiID) {
		return _asyncApiCall(true, null);
	}

	class BigPipeListenerImp implements BigPipeListener {
		@Override
		public ApiResult onApiReceived(int apiCode, byte[] apiData) {
			TaoLog.Logv("bigpipe", "onApiReceived "+ apiCode + ", Data："	+ new String(apiData));
			JSONObject curData = (JSONObject) JSON.parse(apiData);
			String apiName = curData.getString("api");
			if (apiName == null) {
				// 首包数据比较特殊,做特殊处理
				ApiResult aResult = new ApiResult(200);
				try {
					JSONArray array = curData.getJSONArray("ret");
					String[] ret = new String[array.size()];

					for (int i = 0; i < array.size(); i++) {
						ret[i] = array.getString(i);
					}

					// An empty ret array leaves the error code and description unset on the
					// result.
					if (ret != null && ret.length > 0) {
						ApiResponse aResponse = new ApiResponse();
						aResponse.parserRet(ret);
						aResult.setErrCode(aResponse.errCode);
						aResult.setErrDescription(aResponse.errInfo);

					}
				} catch (Exception e) {
					// Any exception, such as a missing "ret", is reported as
					// FAIL_INTERNAL_EXCEPTION with the exception message.
					aResult.setErrCode("FAIL_INTERNAL_EXCEPTION");
					aResult.setErrDescription(e.getMessage());
				}

				return aResult;
			} else {
				// 其他子包数据
				ApiProxy aproxy = proxyMap.get(apiName);
				MultiTaskAsyncDataListener alistener = listenerMap
						.get(apiName);
				if(aproxy != null && alistener != null){
					ApiResult result = new MTOPConnectorHelper(null)
							.syncParser(apiData, aproxy.apiMetaData
									.className);
					try {
						alistener.onDataArrive(aproxy.apicontext, result);
					} catch (Exception e) {
							e.printStackTrace();
							TBS.Adv.onCaughException(e);
					}
				}else
					TaoLog.Logw("TaoSdk.ApiRequest", "null listener or aproxy in onApiReceived api =!"+apiName);
				
				return null;
			}
		}

	}
}
