package unnamed;

import java.io.File;
import java.io.InputStream;
import java.util.Dictionary;

import org.osgi.framework.BundleException;
import org.osgi.framework.InvalidSyntaxException;

/**
 * The bundle's handle for reading properties, installing bundles, registering listeners and using
 * services.
 */
public abstract interface BundleContext
{
  public abstract String getProperty(String paramString);
  
  public abstract Bundle2 getBundle();
  
  public abstract Bundle2 installBundle(String paramString)
    throws BundleException;
  
  public abstract Bundle2 installBundle(String paramString, InputStream paramInputStream)
    throws BundleException;
  
  public abstract Bundle2 getBundle(long paramLong);
  
  public abstract Bundle2[] getBundles();
  
  /**
   * The String is parsed as a filter, and malformed syntax throws InvalidSyntaxException.
   */
  public abstract void addServiceListener(ServiceListener paramServiceListener, String paramString)
    throws InvalidSyntaxException;
  
  public abstract void addServiceListener(ServiceListener paramServiceListener);
  
  public abstract void removeServiceListener(ServiceListener paramServiceListener);
  
  public abstract void addBundleListener(BundleListener paramBundleListener);
  
  public abstract void removeBundleListener(BundleListener paramBundleListener);
  
  public abstract void addFrameworkListener(FrameworkListener paramFrameworkListener);
  
  public abstract void removeFrameworkListener(FrameworkListener paramFrameworkListener);
  
  /**
   * Registers the object under one name, or under several with the array overload.
   */
  public abstract ServiceRegistration registerService(String paramString, Object paramObject, Dictionary<String, ?> paramDictionary);
  
  public abstract ServiceRegistration registerService(String[] paramArrayOfString, Object paramObject, Dictionary<String, ?> paramDictionary);
  
  /**
   * One string is parsed as a filter; bad syntax throws InvalidSyntaxException.
   */
  public abstract ServiceReference[] getServiceReferences(String paramString1, String paramString2)
    throws InvalidSyntaxException;
  
  public abstract ServiceReference getServiceReference(String paramString);
  
  /**
   * Pair each getService with an ungetService on the same reference.
   */
  public abstract Object getService(ServiceReference paramServiceReference);
  
  public abstract boolean ungetService(ServiceReference paramServiceReference);
  
  public abstract File getDataFile(String paramString);
  
  /**
   * Parses the string into a Filter, throwing InvalidSyntaxException on bad syntax.
   */
  public abstract Filter createFilter(String paramString)
    throws InvalidSyntaxException;
}
