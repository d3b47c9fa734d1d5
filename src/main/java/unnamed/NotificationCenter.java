/*
 * Contract for a topic-keyed notification hub: observers subscribe per topic, and posts reach only
 * that topic's observers.
 */
package unnamed;

import java.util.Observer;

public interface NotificationCenter {

  void addObserver(String actionId, Observer observer);

  void postNotification(String actionId, Object msg);

  void removeObserver(String actionId, Observer observer);

  void removeTopic(String topic);
}
