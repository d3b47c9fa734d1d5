/*
 * Gives a module its view of the framework: properties, its own and other installed modules, and
 * installation from a location or a stream. It also covers listener registration for service,
 * bundle and framework events, service registration and lookup, per-module data files and filter
 * creation. Services are found as ServiceReference values, then resolved to objects with
 * getService, with ungetService as the counterpart.
 */
package unnamed;

import java.io.File;
import java.io.InputStream;
import java.util.Dictionary;

import org.osgi.framework.BundleException;
import org.osgi.framework.InvalidSyntaxException;

public abstract interface BundleContext
{
  public abstract String getProperty(String key);
  
  public abstract Bundle2 getBundle();
  
  public abstract Bundle2 installBundle(String location)
    throws BundleException;
  
  public abstract Bundle2 installBundle(String location, InputStream input)
    throws BundleException;
  
  public abstract Bundle2 getBundle(long id);
  
  public abstract Bundle2[] getBundles();
  
  /**
   * The filter string is parsed, so malformed syntax is reported as InvalidSyntaxException when
   * the listener is added.
   */
  public abstract void addServiceListener(ServiceListener listener, String filter)
    throws InvalidSyntaxException;
  
  public abstract void addServiceListener(ServiceListener listener);
  
  public abstract void removeServiceListener(ServiceListener listener);
  
  public abstract void addBundleListener(BundleListener listener);
  
  public abstract void removeBundleListener(BundleListener listener);
  
  public abstract void addFrameworkListener(FrameworkListener listener);
  
  public abstract void removeFrameworkListener(FrameworkListener listener);
  
  public abstract ServiceRegistration registerService(String clazz, Object service, Dictionary<String, ?> properties);
  
  /**
   * Registers one service object under several class names at once; the single-string form above
   * registers it under one name.
   */
  public abstract ServiceRegistration registerService(String[] clazzes, Object service, Dictionary<String, ?> properties);
  
  /**
   * The filter narrows the references returned for the class name; a malformed filter raises
   * InvalidSyntaxException.
   */
  public abstract ServiceReference[] getServiceReferences(String clazz, String filter)
    throws InvalidSyntaxException;
  
  public abstract ServiceReference getServiceReference(String clazz);
  
  public abstract Object getService(ServiceReference reference);
  
  public abstract boolean ungetService(ServiceReference reference);
  
  public abstract File getDataFile(String filename);
  
  /**
   * Parses the string into a reusable Filter that can be matched repeatedly.
   */
  public abstract Filter createFilter(String filter)
    throws InvalidSyntaxException;
}
