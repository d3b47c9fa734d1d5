package unnamed;

import java.util.Observer;

/**
 * Topic-based publish/subscribe. Observers register per topic string and get the object passed to
 * postNotification for that topic.
 */
public interface NotificationCenter2 {
    /**
     * 添加主题观察者
     * 
     * @param topic 主题
     * @param observer 主题订阅者
     */
    public void addObserver(String topic, Observer observer);

    /**
     * 删除主题观察者
     * 
     * @param topic 主题
     * @param observer 主题订阅者
     */
    public void removeObserver(String topic, Observer observer);

    /**
     * 发送通知
     * 
     * @param topic 主题
     * @param object 数据
     */
    public void postNotification(String topic, Object object);

    /**
     * 删除主题（主题被移除后，该主题的订阅者也会被删除）
     * 
     * @param topic 主题
     */
    public void removeTopic(String topic);
}
