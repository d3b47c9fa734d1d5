/*
 * Reads and sets the framework's active start level and each module's start level. It also covers
 * the initial level for newly installed modules and reports whether a module is persistently
 * marked as started.
 */
package unnamed;

public abstract interface StartLevel
{
  public abstract int getStartLevel();
  
  public abstract void setStartLevel(int startLevel);
  
  public abstract int getBundleStartLevel(Bundle2 bundle);
  
  public abstract void setBundleStartLevel(Bundle2 bundle, int startLevel);
  
  public abstract int getInitialBundleStartLevel();
  
  public abstract void setInitialBundleStartLevel(int startLevel);
  
  public abstract boolean isBundlePersistentlyStarted(Bundle2 bundle);
}
