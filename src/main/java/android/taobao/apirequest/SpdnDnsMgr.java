/*
 * Holds the process-wide HTTP-DNS state as statics. The static initializer marks init as
 * successful, seeds hostMap with an empty DnsResult per image host, hands HttpDnsManager its host
 * list and registers a listener that forwards its events to TBS statistics. Any throwable in that
 * block clears mInitSuc, and most other methods then refuse work. getHttpDnsResult turns an
 * HttpDnsManager lookup into an HttpDnsResult. checkDiffIP compares the Android and spdu addresses
 * stored per host, and report formats a DnsResult as one comma-separated line.
 */
package android.taobao.apirequest;

import android.taobao.util.TaoLog;

import com.taobao.statistic.TBS;

import java.util.concurrent.ConcurrentHashMap;

import unnamed.HttpDnsEvent;
import unnamed.HttpDnsListener;
import unnamed.HttpDnsManager;

public class SpdnDnsMgr
{
	final static String TAG = "spdu-sdk";
	// 初始化过程是否成功
	static boolean mInitSuc = false;

	/**
	 * Only these seeded hosts can ever report an IP mismatch. The setHosts list also includes
	 * i.mmcdn.cn, gtms01.alicdn.com, wwc.taobaocdn.com and a.tbcdn.cn, which have no entry here.
	 */
	private final static ConcurrentHashMap<String, DnsResult> hostMap = new ConcurrentHashMap<String, DnsResult>(
			4);

	static
	{
		try
		{
			// Set before the remaining steps, so any throw later in this block resets it to false
			// in the catch clauses.
			mInitSuc = true;
			TaoLog.Logd(TAG, "init libray sucess");
			hostMap.put("img01.taobaocdn.com", new DnsResult());
			hostMap.put("img02.taobaocdn.com", new DnsResult());
			hostMap.put("img03.taobaocdn.com", new DnsResult());
			hostMap.put("img04.taobaocdn.com", new DnsResult());
			hostMap.put("q.i01.wimg.taobao.com", new DnsResult());
			hostMap.put("q.i02.wimg.taobao.com", new DnsResult());
			hostMap.put("q.i03.wimg.taobao.com", new DnsResult());
			hostMap.put("q.i04.wimg.taobao.com", new DnsResult());
			hostMap.put("gw.alicdn.com", new DnsResult());
			hostMap.put("gw1.alicdn.com", new DnsResult());
			hostMap.put("gw2.alicdn.com", new DnsResult());
			hostMap.put("gw3.alicdn.com", new DnsResult());
			hostMap.put("gw4.alicdn.com", new DnsResult());
			HttpDnsManager.getInstance()
					.setHosts(
							"gw.alicdn.com,gw1.alicdn.com,gw2.alicdn.com,gw3.alicdn.com,gw4.alicdn.com,"
									+ "img01.taobaocdn.com,img02.taobaocdn.com,"
									+ "img03.taobaocdn.com,img04.taobaocdn.com,"
									+ "q.i01.wimg.taobao.com,q.i02.wimg.taobao.com,"
									+ "q.i03.wimg.taobao.com,q.i04.wimg.taobao.com,"
									+ "i.mmcdn.cn,gtms01.alicdn.com,"
									+ "wwc.taobaocdn.com,a.tbcdn.cn");
			HttpDnsManager.getInstance().addListener(new HttpDnsListener()
			{
				@Override
				public void getMessageFromHttpDns(HttpDnsEvent event)
				{
					if(event != null)
					{
						// Reporting failures are caught here so that they stay inside the HttpDns
						// callback.
						try
						{
							TBS.Ext.commitEvent(29998,5,event.report());
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}
				}
			});
		}
		catch (Exception e)
		{
			mInitSuc = false;
			TaoLog.Loge("TaoSdk.ImgPool", "init spdu failed:" + e.getMessage());
			TBS.Adv.onCaughException(e);
			e.printStackTrace();
		}catch (UnsatisfiedLinkError e)
		{
			mInitSuc = false;
			TaoLog.Loge("TaoSdk.ImgPool", "init spdu failed(UnsatisfiedLinkError):" + e.getMessage());
			TBS.Adv.onCaughException(e);
			e.printStackTrace();
		}catch (Error e)
		{
			mInitSuc = false;
			TBS.Adv.onCaughException(e);
			e.printStackTrace();
		}
	}

	static boolean isSupportSpdn()
	{
		return mInitSuc;
	}

	/**
	 * Returns "" when init failed. Otherwise it queries HttpDnsManager, discards the answer and
	 * returns "FAIL". That value has length 4, so checkDiffIP's five-character check never
	 * compares it.
	 */
	static String dnsResolve(String host)
	{
		TaoLog.Logv(TAG, "dnsResolve host:" + host);
		if (!isSupportSpdn())
			return "";
		HttpDnsManager t = HttpDnsManager.getInstance();
		String srcIp = "";
		try
		{
			srcIp = t.getIpByHttpDns(host);
			t.isSupportSpdy(srcIp);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		TaoLog.Logv("spdu", "begin resolve");
		return "FAIL";
	}

	/**
	 * system dns解析回调
	 * 
	 * @param dnsTime
	 *            过程处理时间--ms
	 * @param ip
	 *            解析ip
	 * @param host
	 *            域名
	 */
	@Deprecated
	private static void onGotAndroidDNS(String host, String ip, long dnsTime)
	{

	}

	/**
	 * 是否存在IP解析不一致的情况
	 */
	static boolean checkDiffIP(String host)
	{
		TaoLog.Logd(TAG, "checkDiffIP hos:" + host);
		// A failed init or a null host returns false before hostMap is touched.
		if (!mInitSuc || host == null)
			return false;

		DnsResult r = hostMap.get(host);
		if (r != null)
		{
			// Once diffIP has been set on the stored result, it stays reported as true.
			if (r.diffIP)
			{
				return r.diffIP;
			}
			if (r.androidIP.length() >= 5 && r.spduIP.length() >= 5)
			{
				return (r.androidIP.compareToIgnoreCase(r.spduIP) != 0);
			}
		}
		return false;
	}

	/**
	 * 生成日志数据
	 */
	static String report(DnsResult res)
	{
		TaoLog.Logd(TAG, "spdu diff android time:" + res.androidConnTime
				+ ",spdu " + res.spduResult + ", spdu time:" + res.spduTime);
		// Field order is androidIP, spduIP, androidConnTime, androidDnsTime, androidTimeout,
		// spduTime, spduResult, androidResult.
		return res.androidIP + "," + res.spduIP + "," + res.androidConnTime
				+ "," + res.androidDnsTime + "," + res.androidTimeout + ","
				+ res.spduTime + "," + res.spduResult + "," + res.androidResult;
	}

	/**
	 * 处理异常情况的回调
	 * 
	 * @param host
	 *            发生异常的域名
	 */
	static void onConnError(String host)
	{
		TaoLog.Logw("TaoSdk.ApiRequest", "spdy httpdns onConnError for host:" + host);
		// Marks the host as failed inside HttpDnsManager.
		HttpDnsManager.getInstance().SetErrorByHost(host);
	}

	/**
	 * Returns null when the lookup yields null or an empty string, or when it throws. Otherwise
	 * the port is fixed at 80 and supportSpdy is queried for the returned IP.
	 */
	static HttpDnsResult getHttpDnsResult(String host)
	{
		HttpDnsResult ret = null;
		try
		{
			String srcIp = HttpDnsManager.getInstance().getIpByHttpDns(host);
			if (srcIp != null && srcIp.length() >= 1)
			{
				ret = new HttpDnsResult();
				ret.ip = srcIp;
				ret.port = 80;
				ret.supportSpdy = HttpDnsManager.getInstance().isSupportSpdy(
						ret.ip);
				ret.host = host;
			}
			else
			{
				ret = null;
				TaoLog.Logw("TaoSdk.ApiRequest", "spdy httpdns return ip null for host:" + host);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			ret = null;
		}
		return ret;
	}
}
