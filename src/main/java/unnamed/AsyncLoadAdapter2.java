/*
 * Contract for adapters that refresh their data and then trigger a deferred asynchronous load.
 */
package unnamed;

public abstract interface AsyncLoadAdapter2
{
  public abstract void loadAsyncTask();

  public abstract void notifyDataSetChangedWithAsyncLoad();
}
