/*
 * Process-wide singleton that passes each HttpDnsEvent to the registered listeners in registration
 * order.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * httpdns事件的分发，单例
 */
public class EventDispatcher {

	private static final EventDispatcher instance = new EventDispatcher();

	/**
	 * Copy-on-write list, so fire iterates a snapshot even while other threads add listeners.
	 */
	private final List<HttpDnsListener> listeners = new CopyOnWriteArrayList<HttpDnsListener>();

	private EventDispatcher() {
	}

	public static EventDispatcher getInstance() {
		return instance;
	}

	public void addHttpDnsEventListener(HttpDnsListener listener) {
		// Null and already-registered listeners are ignored, so each listener is called at most
		// once per event.
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public int getCountListener() {
		return listeners.size();
	}

	public void fireHttpDnsEventListener(HttpDnsEvent event) {
		for (HttpDnsListener listener : listeners) {
			listener.getMessageFromHttpDns(event);
		}
	}
}
