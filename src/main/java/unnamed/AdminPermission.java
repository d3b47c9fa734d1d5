/*
 * A single all-or-nothing permission: every instance has the same name, and each implies and
 * equals any other AdminPermission, so one grant covers them all.
 */
package unnamed;

import java.security.BasicPermission;
import java.security.Permission;
import java.security.PermissionCollection;

public final class AdminPermission
  extends BasicPermission
{
  private static final long serialVersionUID = 7348630669480294335L;
  
  public AdminPermission()
  {
    super("AdminPermission");
  }
  
  public AdminPermission(String name, String actions)
  {
    // The name and actions are ignored, so every instance ends up identical.
    this();
  }
  
  public boolean implies(Permission p)
  {
    return p instanceof AdminPermission;
  }
  
  public boolean equals(Object obj)
  {
    return obj instanceof AdminPermission;
  }
  
  public PermissionCollection newPermissionCollection()
  {
    return new AdminPermissionCollection();
  }
}
