package unnamed;

/**
 * Looks up exported packages and refreshes packages for the given bundles.
 */
public abstract interface PackageAdmin
{
  public abstract ExportedPackage getExportedPackage(String paramString);
  
  public abstract ExportedPackage[] getExportedPackages(Bundle2 paramBundle);
  
  public abstract void refreshPackages(Bundle2[] paramArrayOfBundle);
}
