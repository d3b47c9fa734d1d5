/*
 * Process-wide topic hub. Each topic string maps to its own TopicObservable, which is created on
 * first subscribe and dropped when its last observer leaves. All four operations synchronize on
 * the single instance, so the map is never touched by two of them at once.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.Observer;

public class NotificationCenterImpl implements NotificationCenter {

    /**
     * volatile makes the fully built instance visible to threads that read it outside the lock in
     * getInstance.
     */
    private static volatile NotificationCenter instance = null;
    private Map<String, TopicObservable> observers = new HashMap<>();

    private NotificationCenterImpl() {
    }

    public static NotificationCenter getInstance() {
        // Double-checked: the outer test skips locking once the instance exists, and the inner
        // test stops two threads that both saw null from each making one.
        if (instance == null) {
            synchronized (NotificationCenterImpl.class) {
                if (instance == null) {
                    instance = new NotificationCenterImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public synchronized void addObserver(String actionId, Observer observer) {
        TopicObservable topicObservable = observers.get(actionId);
        if (topicObservable == null) {
            topicObservable = new TopicObservable();
            observers.put(actionId, topicObservable);
        }
        // Observable ignores an observer already registered for this topic, so subscribing twice
        // still gives one delivery per post.
        topicObservable.addObserver(observer);
    }

    @Override
    public synchronized void removeObserver(String topic, Observer observer) {
        TopicObservable topicObservable = observers.get(topic);
        if (topicObservable == null) {
            return;
        }
        topicObservable.deleteObserver(observer);
        // Dropping empty topics keeps the map free of entries with no listeners; the next
        // addObserver recreates them.
        if (topicObservable.countObservers() == 0) {
            observers.remove(topic);
        }
    }

    @Override
    public synchronized void postNotification(String topic, Object msg) {
        TopicObservable observable = observers.get(topic);
        // A post to a topic with no subscribers is silently dropped.
        if (observable == null) {
            return;
        }
        // Observable notifies only when its changed flag is set, and it clears the flag
        // afterwards, so each post must set it first. Observers then run synchronously on the
        // posting thread while this object's lock is held.
        observable.setChanged();
        observable.notifyObservers(msg);
    }

    @Override
    public synchronized void removeTopic(String topic) {
        // Removes every observer of the topic at once; later posts to it are ignored until someone
        // subscribes again.
        observers.remove(topic);
        if (observers.isEmpty()){
            observers = new HashMap<>();
        }
    }
}
