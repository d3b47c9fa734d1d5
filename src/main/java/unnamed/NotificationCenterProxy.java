/*
 * Forwards subscribe and unsubscribe to the shared NotificationCenterImpl instance. Posting and
 * topic removal throw UnsupportedOperationException, so holders of this proxy can only listen.
 */
package unnamed;

import java.util.Observer;

public class NotificationCenterProxy implements NotificationCenter {

  private NotificationCenter center = NotificationCenterImpl.getInstance();

  @Override
  public void addObserver(String actionId, Observer observer) {
    center.addObserver(actionId, observer);
  }

  @Override
  public void removeObserver(String topic, Observer observer) {
    center.removeObserver(topic, observer);
  }

  @Override
  public void postNotification(String topic, Object msg) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void removeTopic(String topic) {
    throw new UnsupportedOperationException();
  }
}
