/*
 * Receives framework-wide events through a single frameworkEvent callback.
 */
package unnamed;

import java.util.EventListener;
import org.osgi.framework.FrameworkEvent;

public abstract interface FrameworkListener
  extends EventListener
{
  public abstract void frameworkEvent(FrameworkEvent event);
}
