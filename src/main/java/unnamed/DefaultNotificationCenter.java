/*
 * Process-wide publish/subscribe hub in which each topic string maps to its own TopicObservable2,
 * created on the first addObserver and dropped when its last observer leaves or removeTopic is
 * called. Every public method is synchronized on the single instance, so observers run while that
 * lock is held and other threads wait until delivery ends.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.Observer;

public class DefaultNotificationCenter implements NotificationCenter2 {

	private DefaultNotificationCenter() {

	}

	private static volatile NotificationCenter2 instance = null;

	/**
	 * Double-checked locking; the volatile field makes the fully built instance visible to threads
	 * that skip the lock.
	 */
	public static NotificationCenter2 getInstance() {
		if (instance == null) {
			synchronized (DefaultNotificationCenter.class) {
				if (instance == null) {
					instance = new DefaultNotificationCenter();
				}
			}
		}
		return instance;
	}

	private Map<String, TopicObservable2> topicObservers = new HashMap<String, TopicObservable2>();

	@Override
	public synchronized void addObserver(String topic, Observer observer) {
		TopicObservable2 topicObservable = topicObservers.get(topic);
		if (null == topicObservable) {
			topicObservable = new TopicObservable2();
			topicObservers.put(topic, topicObservable);
		}
		topicObservable.addObserver(observer);
	}

	@Override
	public synchronized void removeObserver(String topic, Observer observer) {
		TopicObservable2 topicObservable = topicObservers.get(topic);
		if (null != topicObservable) {
			topicObservable.deleteObserver(observer);
			if (0 == topicObservable.countObservers()) {
				topicObservers.remove(topic);
			}
		}
	}

	@Override
	public synchronized void postNotification(String topic, Object message) {
		TopicObservable2 topicObservable = topicObservers.get(topic);
		if (null != topicObservable) {
			// Observable.notifyObservers does nothing unless the changed flag is set, and it
			// clears the flag, so each post has to set it first.
			topicObservable.setChanged();
			topicObservable.notifyObservers(message);
		}
	}

	@Override
	public synchronized void removeTopic(String topic) {
		topicObservers.remove(topic);
		if (topicObservers.isEmpty()) {
			topicObservers = new HashMap<String, TopicObservable2>();
		}
	}

}
