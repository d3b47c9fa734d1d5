/*
 * Describes one exported package: its name, its exporter, its importers, its specification version
 * and whether its removal is pending.
 */
package unnamed;

public abstract interface ExportedPackage
{
  public abstract String getName();
  
  public abstract Bundle2 getExportingBundle();
  
  public abstract Bundle2[] getImportingBundles();
  
  public abstract String getSpecificationVersion();
  
  public abstract boolean isRemovalPending();
}
