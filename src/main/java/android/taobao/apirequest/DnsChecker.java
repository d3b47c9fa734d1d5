/*
 * Static table of host names to IP lists, used to rewrite request URLs. setIps stores a list for a
 * host. checkUrl replaces a matching URL's host with one randomly chosen IP and keeps the
 * protocol, port and file part. URLs whose host has no list, or whose rebuilt form is malformed,
 * come back unchanged, and null input gives null.
 */
package android.taobao.apirequest;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Random;

/**
 * check好的dns信息
 * 
 */
public class DnsChecker {
	private static final String TAG = "DnsChecker";

	private static Hashtable<String, ArrayList<String>> ipMaps = new Hashtable<String, ArrayList<String>>();

	/**
	 * 检查url和对应的解析，返回针对的ip
	 * 
	 * @param url
	 *            原始请求url
	 * @return URL 主机名替换为对应ip后的url，没有对应ip时返回原有url
	 */
	public static URL checkUrl(URL url) {
		// 根据主机名判断是否需要加入对应ip
		
		
		URL newUrl = null;
		if (url != null) {
			newUrl = url;
			String h = url.getHost();

			String newHost = null;
			ArrayList<String> ips = ipMaps.get(h);
			if (ips != null && ips.size() > 0) {
				// 从对应的ip中随机取一个
				int size = ips.size();

				// Picks an index from 0 to size - 1. Example: nextInt() of -7 with 3 IPs gives abs
				// 7, and 7 % 3 selects index 1.
				newHost = ips.get((Math.abs((new Random()).nextInt()) % size));
				if (newHost != null) {
					try {
						newUrl = new URL(url.getProtocol(), newHost,
								url.getPort(), url.getFile());
					} catch (MalformedURLException e) {
						e.printStackTrace();
						newUrl = null;
					}
				}
			}

			if (newUrl == null) {
				newUrl = url;
			}
		}

		return newUrl;
	}

	/**
	 * 通过域名映射，设置ip地址
	 * 
	 * @param host
	 *            主机名
	 * @param ips
	 *            主机名对应的ip地址列表
	 */
	public static void setIps(String host, ArrayList<String> ips) {
		if (host != null && ips != null) {
			// Replaces any list stored earlier for the host. A null host or null list is ignored.
			ipMaps.put(host, ips);
		}
	}
}
