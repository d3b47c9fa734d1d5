/*
 * Enumerates an AdminPermissionCollection as either zero elements or one freshly built
 * AdminPermission.
 */
package unnamed;

import java.util.Enumeration;
import java.util.NoSuchElementException;

class AdminPermissionEnumeration
  implements Enumeration
{
  final AdminPermissionCollection collection;
  private boolean hasMore;
  
  AdminPermissionEnumeration(AdminPermissionCollection collection)
  {
    this.collection = collection;
    // The flag is read once here, so an add made after this enumeration was created is not seen.
    this.hasMore = this.collection.hasElement;
  }
  
  public boolean hasMoreElements()
  {
    return this.hasMore;
  }
  
  public Object nextElement()
  {
    if (!this.hasMore) {
      throw new NoSuchElementException();
    }
    this.hasMore = false;
    return new AdminPermission();
  }
}
