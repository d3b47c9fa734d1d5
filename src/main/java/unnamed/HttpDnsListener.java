/*
 * The callback through which httpdns events are handed to a subscriber.
 */
package unnamed;

import java.util.EventListener;

/**
 * httpdns事件的监听
 */
public interface HttpDnsListener extends EventListener {

	void getMessageFromHttpDns(HttpDnsEvent event);
}
