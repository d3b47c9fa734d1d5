package unnamed;

import java.util.EventListener;

/**
 * Receives a FrameworkEvent through frameworkEvent.
 */
public abstract interface FrameworkListener
  extends EventListener
{
  public abstract void frameworkEvent(FrameworkEvent paramFrameworkEvent);
}
