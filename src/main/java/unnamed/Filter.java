package unnamed;

import java.util.Dictionary;

/**
 * Tests a ServiceReference or a Dictionary against this filter.
 */
public abstract interface Filter
{
  public abstract boolean match(ServiceReference paramServiceReference);
  
  public abstract boolean match(Dictionary paramDictionary);
  
  public abstract boolean equals(Object paramObject);
  
  public abstract int hashCode();
  
  public abstract String toString();
}
