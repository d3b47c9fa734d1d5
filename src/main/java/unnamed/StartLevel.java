package unnamed;

/**
 * Reads and sets the framework start level, per-bundle start levels and the initial bundle start
 * level.
 */
public abstract interface StartLevel
{
  public abstract int getStartLevel();
  
  public abstract void setStartLevel(int paramInt);
  
  public abstract int getBundleStartLevel(Bundle2 paramBundle);
  
  public abstract void setBundleStartLevel(Bundle2 paramBundle, int paramInt);
  
  public abstract int getInitialBundleStartLevel();
  
  public abstract void setInitialBundleStartLevel(int paramInt);
  
  public abstract boolean isBundlePersistentlyStarted(Bundle2 paramBundle);
}
