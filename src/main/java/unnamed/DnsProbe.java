/*
 * Times how long a host takes to resolve through the platform resolver, and how long a TCP connect
 * to its port 80 takes. Both static probes return the elapsed milliseconds from HttpDnsClient's
 * clock, or -1 on failure. Neither probe reads its event argument.
 */
package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;

public class DnsProbe {

	private static InetSocketAddress testSocketAddress = null;
	/**
	 * A connect that has not completed within 2000 ms throws, so the probe returns -1.
	 */
	private static int connectTimeoutMs = 2000;

	/**
	 * 用基础dns解析进行探测
	 * 
	 * @return dnstime，失败时为 -1
	 */
	static public long getIpBySystemDns(final String host, HttpDnsEvent event) {
		long dnstime = -1;
		long begintime = HttpDnsClient.currentTimeMillis();
		try {
			InetAddress address = InetAddress.getByName(host);
			if (address == null) {
				return dnstime;
			}
		} catch (Exception e) {
			HttpDnsLogger.Logd("httpdns",
					"local dns relslove failed" + e.getMessage());
			return dnstime;
		} catch (Throwable e) {
			return dnstime;
		}
		// Reached only when resolution succeeded; the resolved address is discarded and only the
		// elapsed time is kept.
		return HttpDnsClient.currentTimeMillis() - begintime;
	}

	/**
	 * 用socket连接进行探测
	 * 
	 * @return httptime，未连接时为 -1
	 */
	static public long getHttpByTestMode(String host, HttpDnsEvent event) {
		long httptime = -1;
		Socket socket = null;
		long begintime = 0;
		try {
			begintime = HttpDnsClient.currentTimeMillis();
			socket = new Socket();
			testSocketAddress = new InetSocketAddress(host, 80);
			socket.connect(testSocketAddress, connectTimeoutMs);
		} catch (IOException e) {
			HttpDnsLogger.Logd("httpdns", "socket connect failed"
					+ e.getMessage());
		} catch (Throwable e) {
			// 其他异常同样忽略
		} finally {
			// Elapsed time is taken only after a completed connect, so a failed or timed-out
			// connect leaves -1.
			if (socket != null && socket.isConnected()) {
				long time = HttpDnsClient.currentTimeMillis();
				try {
					socket.close();
				} catch (IOException e) {
					HttpDnsLogger.Logd("httpdns", "socket close failed"
							+ e.getMessage());
				}
				httptime = time - begintime;
			}
		}
		return httptime;
	}

	protected static void fillOrigins(String host, ArrayList<ServerAddress> hints) {
	}

}
