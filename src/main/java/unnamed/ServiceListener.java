/*
 * Receives service events through a single serviceChanged callback.
 */
package unnamed;

import java.util.EventListener;

import org.osgi.framework.ServiceEvent;

public abstract interface ServiceListener
  extends EventListener
{
  public abstract void serviceChanged(ServiceEvent event);
}
