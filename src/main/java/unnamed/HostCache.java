/*
 * The httpdns host table, a process-wide singleton. queryHosts holds hosts waiting to be resolved,
 * in insertion order. origins maps each resolved host to its address list, with the preferred
 * address first. addHost queues a host, addOriginListToCache moves it from waiting to resolved,
 * and removeHostFromOrigin(host, ip) drops failed addresses and puts the host back in the queue
 * once none remain. Every public method is synchronized on the singleton, so the two collections
 * change together, and these methods keep a host out of both at once. getAllCacheFromTable
 * serializes the resolved entries for saving.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * httpdns的域名表：待解析的域名，和已解析域名的服务器地址列表(按服务端给的顺序，第一个最优)
 */
public class HostCache {

	private static final HostCache instance = new HostCache();

	private final Set<String> queryHosts = new LinkedHashSet<String>();
	private final Map<String, ArrayList<ServerAddress>> origins = new LinkedHashMap<String, ArrayList<ServerAddress>>();
	/**
	 * Per-host test addresses, kept apart from the resolved table and never touched by the queue
	 * logic.
	 */
	private final Map<String, ServerAddress> testOrigins = new HashMap<String, ServerAddress>();

	private HostCache() {
	}

	public static HostCache getInstance() {
		return instance;
	}

	public boolean isNull() {
		return false;
	}

	/**
	 * 加入待解析的域名，已在表中的不再加入
	 * @return 是否新加入
	 */
	public synchronized boolean addHost(String host) {
		// A null host is rejected, and so is a host that is already resolved; a host already
		// waiting makes the set add return false.
		if (host == null || origins.containsKey(host)) {
			return false;
		}
		return queryHosts.add(host);
	}

	/**
	 * @return 新加入的个数
	 */
	public synchronized int addHosts(List<String> hosts) {
		// Re-entering the same monitor through addHost is allowed, because Java locks are
		// reentrant; a null list throws.
		int count = 0;
		for (String host : hosts) {
			if (addHost(host)) {
				count++;
			}
		}
		return count;
	}

	public synchronized int queryHostNumber() {
		return queryHosts.size();
	}

	/**
	 * 待解析的域名，以换行分隔；没有时为null
	 */
	public synchronized String getStringAllQueryHost() {
		return queryHosts.isEmpty() ? null : join(queryHosts);
	}

	public synchronized ArrayList<String> getStringAllQueryHostList() {
		return new ArrayList<String>(queryHosts);
	}

	/**
	 * 已解析的域名，以换行分隔；没有时为null
	 */
	public synchronized String getStringAllCacheHost() {
		return origins.isEmpty() ? null : join(origins.keySet());
	}

	public synchronized ArrayList<String> getStringAllCacheHostList() {
		return new ArrayList<String>(origins.keySet());
	}

	private static String join(Set<String> hosts) {
		StringBuilder sb = new StringBuilder();
		for (String host : hosts) {
			if (sb.length() > 0) {
				sb.append('\n');
			}
			sb.append(host);
		}
		return sb.toString();
	}

	/**
	 * 服务端没有给出结果的域名不再解析
	 */
	public synchronized void removeHostFromQueryToEmpty(String host) {
		queryHosts.remove(host);
	}

	public synchronized void addOriginListToCache(String host, ArrayList<ServerAddress> list, int index) {
		queryHosts.remove(host);
		// Stores a copy, so later changes to the caller's list do not reach the table.
		origins.put(host, new ArrayList<ServerAddress>(list));
	}

	public synchronized ServerAddress getHttpDnsOrigin(String host) {
		ArrayList<ServerAddress> list = origins.get(host);
		// Null both for an unknown host and for a host whose list is empty.
		return list == null || list.isEmpty() ? null : list.get(0);
	}

	public synchronized ArrayList<ServerAddress> getHttpDnsOrigins(String host) {
		ArrayList<ServerAddress> list = origins.get(host);
		// Returns a copy, so callers cannot edit the stored list.
		return list == null ? null : new ArrayList<ServerAddress>(list);
	}

	public synchronized boolean canWithSPDY(String ip) {
		// Scans hosts in insertion order and answers with the flag of the first address whose IP
		// matches. An unknown IP gives false, and a null IP throws.
		for (ArrayList<ServerAddress> list : origins.values()) {
			for (ServerAddress address : list) {
				if (ip.equals(address.getOriginIP())) {
					return address.canWithSPDY();
				}
			}
		}
		return false;
	}

	public synchronized void removeHostFromOrigin(String host) {
		origins.remove(host);
	}

	/**
	 * 去掉出错的服务器地址，该域名没有可用地址时重新解析
	 */
	public synchronized void removeHostFromOrigin(String host, String ip) {
		ArrayList<ServerAddress> list = origins.get(host);
		if (list == null) {
			return;
		}
		// Walks the list backwards so each removal shifts only indices that have already been
		// visited. This edits the stored list in place.
		for (int i = list.size() - 1; i >= 0; i--) {
			if (list.get(i).getOriginIP().equals(ip)) {
				list.remove(i);
			}
		}
		// With no address left, the host is moved back to the waiting queue to be resolved again.
		if (list.isEmpty()) {
			origins.remove(host);
			queryHosts.add(host);
		}
	}

	public synchronized ServerAddress getTestOrigin(String host) {
		return testOrigins.get(host);
	}

	public synchronized void addTestOrigin(String host, ServerAddress address) {
		testOrigins.put(host, address);
	}

	/**
	 * 已解析的结果，格式同服务端的应答，存到本地文件
	 */
	public synchronized JSONArray getAllCacheFromTable() throws JSONException {
		JSONArray array = new JSONArray();
		long now = HttpDnsClient.currentTimeMillis();
		for (Map.Entry<String, ArrayList<ServerAddress>> entry : origins.entrySet()) {
			// Hosts with an empty list are left out of the saved result.
			if (entry.getValue().isEmpty()) {
				continue;
			}
			ServerAddress first = entry.getValue().get(0);
			JSONObject dns = new JSONObject();
			dns.put("host", entry.getKey());
			// getOriginTTL is treated as an expiry time in milliseconds and turned into remaining
			// seconds, floored at 0. For example, an expiry 90500 ms from now gives 90, and a past
			// expiry gives 0.
			dns.put("ttl", Math.max(0L, (first.getOriginTTL() - now) / 1000));
			// The ports come from the first address only; each address adds just its IP and its
			// spdy flag.
			dns.put("port", first.getHttpPort());
			dns.put("sport", first.getSpdyPort());
			dns.put("eport", first.getSpdyExtPort());
			JSONArray ips = new JSONArray();
			for (ServerAddress address : entry.getValue()) {
				JSONObject ip = new JSONObject();
				ip.put("ip", address.getOriginIP());
				ip.put("spdy", address.canWithSPDY() ? 1 : 0);
				ips.put(ip);
			}
			dns.put("ips", ips);
			array.put(dns);
		}
		return array;
	}
}
