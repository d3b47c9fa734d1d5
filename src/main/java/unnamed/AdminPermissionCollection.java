/*
 * Stores AdminPermission grants as one flag, because all such permissions are equal. Once any one
 * is added, the collection implies every AdminPermission, and enumerating it yields at most one
 * element.
 */
package unnamed;

import java.security.Permission;
import java.security.PermissionCollection;
import java.util.Enumeration;

final class AdminPermissionCollection
  extends PermissionCollection
{
  private static final long serialVersionUID = -7328900470853808407L;
  /**
   * Package-visible so AdminPermissionEnumeration can read it. It is set by add and never cleared.
   */
  boolean hasElement = false;
  
  public AdminPermissionCollection() {}
  
  public void add(Permission perm)
  {
    // Type is checked before the read-only state, so adding a wrong type to a read-only collection
    // raises IllegalArgumentException rather than SecurityException.
    if (!(perm instanceof AdminPermission)) {
      throw new IllegalArgumentException("invalid permission: " + perm);
    }
    if (isReadOnly()) {
      throw new SecurityException("attempt to add a Permission to a readonly PermissionCollection");
    }
    this.hasElement = true;
  }
  
  public boolean implies(Permission permission)
  {
    return (this.hasElement) && ((permission instanceof AdminPermission));
  }
  
  public Enumeration elements()
  {
    return new AdminPermissionEnumeration(this);
  }
}
