/*
 * Looks up exported packages by name or by exporting module, and refreshes packages for a given
 * set of modules.
 */
package unnamed;

public abstract interface PackageAdmin
{
  public abstract ExportedPackage getExportedPackage(String name);
  
  public abstract ExportedPackage[] getExportedPackages(Bundle2 bundle);
  
  public abstract void refreshPackages(Bundle2[] bundles);
}
