/*
 * A parsed filter that can be matched against a service reference or a plain dictionary, with
 * equality, hashing and string form redeclared.
 */
package unnamed;

import java.util.Dictionary;

public abstract interface Filter
{
  public abstract boolean match(ServiceReference reference);
  
  public abstract boolean match(Dictionary dictionary);
  
  public abstract boolean equals(Object obj);
  
  public abstract int hashCode();
  
  public abstract String toString();
}
