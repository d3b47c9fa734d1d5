/*
 * Passes subscribe and unsubscribe calls to the shared DefaultNotificationCenter instance, but
 * throws UnsupportedOperationException for posting and for removing topics, so holders of this
 * proxy can listen but cannot publish.
 */
package unnamed;

import java.util.Observer;

public class NotificationCenterProxy2 implements NotificationCenter2 {

	private NotificationCenter2 delegate;

	public NotificationCenterProxy2() {
		delegate = DefaultNotificationCenter.getInstance();
	}

	@Override
	public void addObserver(String topic, Observer observer) {
		delegate.addObserver(topic, observer);
	}

	@Override
	public void removeObserver(String topic, Observer observer) {
		delegate.removeObserver(topic, observer);
	}

	@Override
	public void postNotification(String topic, Object object) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void removeTopic(String topic) {
		throw new UnsupportedOperationException();
	}

}
