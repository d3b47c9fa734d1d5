/*
 * Declares the operations on an installed module. They cover its lifecycle state, starting,
 * stopping, updating in place or from a stream or file, and uninstalling. They also cover its
 * manifest headers, id and location, the services it registered or uses, a permission check and
 * resource lookup.
 */
package unnamed;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Dictionary;

import org.osgi.framework.BundleException;

public abstract interface Bundle2
{
  public abstract int getState();
  
  public abstract void start();
  
  public abstract void stop()
    throws BundleException;
  
  public abstract void update()
    throws BundleException;
  
  public abstract void update(InputStream input)
    throws BundleException;
  
  public abstract void update(File file)
    throws BundleException;
  
  public abstract void uninstall()
    throws BundleException;
  
  public abstract Dictionary<String, String> getHeaders();
  
  public abstract long getBundleId();
  
  public abstract String getLocation();
  
  public abstract ServiceReference[] getRegisteredServices();
  
  public abstract ServiceReference[] getServicesInUse();
  
  /**
   * Takes a plain Object, so the implementation decides which permission types it accepts.
   */
  public abstract boolean hasPermission(Object permission);
  
  public abstract URL getResource(String name);
}
