package unnamed;

import java.util.EventListener;

/**
 * Receives a ServiceEvent through serviceChanged.
 */
public abstract interface ServiceListener
  extends EventListener
{
  public abstract void serviceChanged(ServiceEvent paramServiceEvent);
}
