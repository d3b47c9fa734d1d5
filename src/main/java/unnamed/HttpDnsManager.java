/*
 * Public facade for HTTP-based host resolution, held as a singleton. It wires together shared
 * singletons for configuration, the host-to-address cache, listeners, network state and file
 * storage, plus its own task pool. A context must be set before any request reaches the pool:
 * setHttpDnsContext loads the cached file and then stores the context, and httpDnsRequest drops
 * requests while the context is null. Lookups read the cache. A missing entry registers the host
 * and queues a request. An expired entry queues one timeout refresh and returns null once the
 * timeout window has passed. Lookups and requests check the service switch, canClientService,
 * first.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class HttpDnsManager {
	/**
	 * Set once by the first successful setHttpDnsContext; while it is null, httpDnsRequest queues
	 * nothing.
	 */
	private Context context = null;
	/**
	 * Guards the one-time context setup; tryLock means a concurrent caller skips the setup rather
	 * than waiting for it.
	 */
	private final ReadWriteLock contextLock = new ReentrantReadWriteLock();
	private HostCache hostManager;
	private EventDispatcher listenerManager;
	private QueryArgsProvider networkManager;
	private HttpDnsArgs config;
	private HttpDnsTaskPool taskPool;
	CacheFileStorage storageManager;

	private HttpDnsManager() {
		// Logging starts off; enableHttpdnsLog turns it on.
		HttpDnsLogger.enableLog(false);
		// 单例配置,初始化调用
		config = HttpDnsArgs.getInstance();
		// 单例hostManager
		hostManager = HostCache.getInstance();
		// 单例 EventDispatcher
		listenerManager = EventDispatcher.getInstance();
		// 单例 QueryArgsProvider
		networkManager = QueryArgsProvider.getInstance();
		// taskpool
		taskPool = new HttpDnsTaskPool();
		// 单例 CacheFileStorage
		storageManager = CacheFileStorage.getInstance();
		// 打开数据收集功能
		config.setDataCollection();
	}

	// 单例实现
	public static HttpDnsManager getInstance() {
		return InstanceHolder.instance;
	}

	public void close() {
		networkManager.close();
	}

	public void setHttpDnsContext(Context aContext) {
		if (null != aContext) {
			HttpDnsLogger.Logd("httpdns", "time begin setContext:" + System.currentTimeMillis() + "setHttpDnsContext:" + aContext);
			// If another thread holds the write lock, this call returns without applying its
			// context.
			if (contextLock.writeLock().tryLock()) {
				try {
					// Only the first context is applied; once context is set, later calls change
					// nothing.
					if (context == null) {
						// 写入applicationName
						config.setApplicationName(aContext);
						// 设置文件存储上下文
						storageManager.setContext(aContext);
						HttpDnsSecurity tmpSecurity = HttpDnsSecurity.getInstance();
						if (tmpSecurity != null) {
							tmpSecurity.setBlackContext(aContext);
						}
						// 操作读取文件
						HttpDnsClient.storageHandler(RequestType.HTTPDNSFILE_READ);

						// 设置state管理的上下文
						networkManager.setNetworkContext(aContext);
						// Assigned last, so httpDnsRequest, which reads context without the lock,
						// sees it only after every setup step above has run.
						context = aContext;
					}
				} finally {
					contextLock.writeLock().unlock();
					HttpDnsLogger.Logd("httpdns", "time end setContext :带有打印时间不准" + System.currentTimeMillis());
				}
			}
		} else {
			HttpDnsLogger.Loge("httpdns", "setHttpDnsContext context: null");
		}
	}

	static class InstanceHolder {
		/**
		 * Created when the holder class is first initialized, which the JVM does once, giving a
		 * single instance without explicit locking.
		 */
		static HttpDnsManager instance = new HttpDnsManager();
	}

	public void setApplicationNameVersion(String mName) {
		config.setApplicationNameVersion(mName);
	}

	/**
	 * httpdns 内部log开关
	 */
	public synchronized void enableHttpdnsLog(boolean logcontrl) {
		HttpDnsLogger.enableLog(logcontrl);
	}

	/**
	 * 设置 httpdns 的测试模式
	 * 
	 * @param mixMode
	 */
	public synchronized void enableSpdyTestMode(boolean mixMode) {
		config.setTestMode(mixMode);
	}

	public void setDnsRequestTimeout(int minute) {
		config.setHttpDnsTimeout(minute);
	}

	public synchronized void setManagerListener() {

	}

	public EventDispatcher getManagerListener() {
		return listenerManager;
	}

	public synchronized void addListener(HttpDnsListener l) {
		if (listenerManager != null)
			listenerManager.addHttpDnsEventListener(l);
	}

	/**
	 * 为hostMnager填充数据，调用HttpDnsRequest
	 */
	public void setHosts(ArrayList<String> hostslist) {

		// Needs the switch on and a non-empty list. addHosts returns a count, and a positive count
		// triggers a single INIT request for the whole batch.
		if (config.canClientService() && null != hostslist && hostslist.size() != 0) {
			int requestCount = 0;
			requestCount = hostManager.addHosts(hostslist);

			if (requestCount > 0) {
				HttpDnsLogger.Logd("httpdns", "httpdns1 it has host to check " + requestCount);
				httpDnsRequest(RequestType.HTTPDNSREQUEST_INIT);
			}
		}
	}

	public void setHosts(String hostslist) {

		if (config.canClientService() && null != hostslist) {
			// Does nothing when hostManager.isNull() is true. Splitting is on bare commas with no
			// trimming: "a.com,b.com" gives two hosts, but "a.com, b.com" keeps the leading space
			// on the second.
			if (!hostManager.isNull()) {
				String tmp[] = hostslist.split(",");
				ArrayList<String> hosts = new ArrayList<String>();
				if (tmp != null) {
					for (int i = 0; i < tmp.length; i++) {
						hosts.add(tmp[i]);
					}
				}
				setHosts(hosts);
			}
		}
	}

	/**
	 * 设定特定的host，设定完成后请求
	 * 
	 * @param host
	 */
	public void setHost(String host) {
		// 开关控制
		if (config.canClientService() && !HttpDnsClient.IsLogicIP(host)) {

			// 新加入的host或失败计数被清除时发起请求
			if (hostManager.addHost(host) || config.clearFailCount()) {
				// IP literals never get here. A request follows when the host is new or
				// clearFailCount() returns true; because of ||, clearFailCount is not called when
				// addHost already returned true.
				HttpDnsLogger.Logd("httpdns", "add host to nocachedomain!" + host);
				httpDnsRequest(RequestType.HTTPDNSREQUEST_NEWADD);
			}
		}
	}

	/**
	 * 
	 * 网络请求的任务分发。 任务池进行触发。
	 * 
	 * @param rType
	 */
	public void httpDnsRequest(RequestType rType) {
		if (config.canClientService()) {
			if (null != context) {
				HttpDnsLogger.Logd("httpdns", "context not null request type:" + rType);
				// 唤醒配置单例中超时情况。
				if (RequestType.HTTPDNSREQUEST_TIMEOUT == rType) {
					// A TIMEOUT request also starts the timeout window in config, which
					// getOriginByHttpDns later tests through isTimeout.
					config.setTimeoutBegin();
				}
				taskPool.addTaskToPool(rType, null);
			} else {
				// Requests made before the context is set are dropped, not deferred.
				HttpDnsLogger.Loge("httpdns", "context null return,request type:" + rType);
			}
		}
	}

	/**
	 * 判断IP是否支持SPDY .
	 * 
	 * @param ip
	 * @return true代表支持,false表示不支持.
	 */
	public boolean isSupportSpdy(String ip) {
		boolean isOK = false;
		// Only IP literals are looked up; a host name always gives false.
		if (config.canClientService() && HttpDnsClient.IsLogicIP(ip)) {

			isOK = hostManager.canWithSPDY(ip);
		}

		return isOK;
	}

	/**
	 * 获得最佳ip
	 * 
	 * @param host
	 * @return 最佳服务器ip
	 */
	public String getIpByHttpDns(String host) {
		String ip = null;
		// Yields the chosen origin's IP string, or null when no usable origin exists.
		ServerAddress address = getOriginByHttpDns(host);
		if (address != null) {
			if (address.getOriginIP() != null) {
				HttpDnsLogger.Logd("httpdns", "httpdns getIpByHttpDns :host " + host + address.toString());
			} else {
				HttpDnsLogger.Logd("httpdns", "httpdns getIpByHttpDns :host " + host + " ip  null");
			}
			ip = address.getOriginIP();
		} else {
			HttpDnsLogger.Logd("httpdns", "httpdns getIpByHttpDns :host " + host + " ip  null");
		}
		return ip;
	}
	/**
	 * 获得最佳服务器地址
	 * @param host
	 * @return 最佳服务器地址
	 */
	public ServerAddress getOriginByHttpDns(String host) {
		ServerAddress target = null;
		if (!config.canClientService()) {
			HttpDnsLogger.Loge("httpdns", "服务端禁用！");
			return target;
		} else if (HttpDnsClient.IsLogicIP(host)) {
			return target;
		} else {
			// A test origin stored by setTestOrigin takes precedence and skips the expiry checks
			// below.
			if (hostManager.getTestOrigin(host) != null) {
				target = hostManager.getTestOrigin(host);
				return target;
			} else {
				// 无策略返回第一队列的第一个。
				target = hostManager.getHttpDnsOrigin(host);
				// A missing entry queues a lookup through setHost and returns null, so the first
				// call for a new host yields null.
				if (target == null) {
					HttpDnsLogger.Loge("httpdns", "getOriginByHttpDns :host " + host + " origin null");
					setHost(host);
				} else {
					long currenttime = HttpDnsClient.currentTimeMillis();
					long targetOriginTime = target.getOriginTTL();
					// The TTL is treated as an absolute time: with a TTL of 1000 and a current
					// time of 1000, the entry already counts as expired.
					if (currenttime >= targetOriginTime) {
						HttpDnsArgs tmpConfig = HttpDnsArgs.getInstance();
						// Only the lookup that finds the flag unset queues a refresh; later
						// expired lookups see the flag set and skip the request.
						if (!tmpConfig.getDomainTimeoutFlags()) {
							HttpDnsLogger.Logd("httpdns", "[getOriginByHttpDns] time out Trigger");
							tmpConfig.setDomainTimeoutFlags(true);
							httpDnsRequest(RequestType.HTTPDNSREQUEST_TIMEOUT);
						}
						// Within the timeout window the stale address is still returned; past it,
						// null is returned.
						if (tmpConfig.isTimeout()) {
							HttpDnsLogger.Loge("httpdns", "return null 超过超时窗口.");
							target = null;
							return target;
						}
					}
					// An entry without an IP is treated as a miss and returns null, but no request
					// is queued.
					if (target != null && target.getOriginIP() != null) {
						HttpDnsLogger.Logd("httpdns", "getOriginByHttpDns :host " + host + target.toString());
					} else {
						HttpDnsLogger.Logd("httpdns", "getOriginByHttpDns :host " + host + " ip null");
						target = null;
					}
				}
				return target;
			}
		}
	}

	/**
	 * Same expiry handling as getOriginByHttpDns, but applied to the whole list and judged by its
	 * first entry's TTL; test origins are not consulted.
	 */
	@Deprecated
	public ArrayList<ServerAddress> getOriginsByHttpDns(String host) {
		ArrayList<ServerAddress> originList = null;
		if (!config.canClientService()) {
			return originList;
		} else if (HttpDnsClient.IsLogicIP(host)) {
			return originList;
		} else {
			originList = hostManager.getHttpDnsOrigins(host);
			if (originList != null && !originList.isEmpty()) {
				long currenttime = HttpDnsClient.currentTimeMillis();
				ServerAddress target = originList.get(0);
				if (target != null && target.getOriginIP() != null) {
					HttpDnsLogger.Logd("httpdns", "getOriginByHttpDns :host " + host + target.toString());
				} else {
					HttpDnsLogger.Logd("httpdns", "getOriginByHttpDns :host " + host + " ip null");
				}

				long targetOriginTime = target.getOriginTTL();
				if (currenttime >= targetOriginTime) {
					HttpDnsArgs tmpConfig = HttpDnsArgs.getInstance();
					if (!tmpConfig.getDomainTimeoutFlags()) {
						tmpConfig.setDomainTimeoutFlags(true);
						httpDnsRequest(RequestType.HTTPDNSREQUEST_TIMEOUT);
					}
					if (tmpConfig.isTimeout()) {
						originList = null;
					}
				}
			} else {
				HttpDnsLogger.Logd("httpdns", "getOriginByHttpDns :host " + host + " origin null");
				setHost(host);
			}
		}
		return originList;
	}

	public void SetErrorByHost(String host) {

		// Host names only; IP literals passed here are ignored.
		if (!HttpDnsClient.IsLogicIP(host)) {
			hostManager.removeHostFromOrigin(host);
		}
	}

	/**
	 * 根据ip移除host
	 */
	public void SetErrorByHost(String host, String origin) {
		if (!HttpDnsClient.IsLogicIP(host)) {
			hostManager.removeHostFromOrigin(host, origin);
			HttpDnsLogger.Logd("httpdns", "SetErrorByHost" + host);
		}
	}

	public void setStopHttpDns(boolean stop) {
		if (stop) {

			// With the switch off, the lookup methods return null and httpDnsRequest queues
			// nothing.
			config.setCanClientService(false);
			HttpDnsLogger.Logd("httpdns", "[setStopHttpDns] - stop httpdns");
		} else {
			config.setCanClientService(true);
			HttpDnsLogger.Logd("httpdns", "[setStopHttpDns] - open httpdns");
		}
	}

	public void setTestOrigin(String host, ServerAddress address) {
		// 限制调修权限在内网。
		if (null != host && null != address) {
			if (address.getOriginIP() != null) {
				// Only addresses whose IP text contains this fixed string are stored, and others
				// are dropped without notice; the match is a substring test, not a prefix test.
				if (address.getOriginIP().contains("10.125.50.")) {
					hostManager.addTestOrigin(host, address);
				}
			}
		}
	}

	public void enableLocalFileCache(boolean enable) {
		// Sets a flag on the shared config singleton, so the setting applies to every user of the
		// manager.
		HttpDnsArgs.getInstance().queryFlag.set(enable);
	}
}
