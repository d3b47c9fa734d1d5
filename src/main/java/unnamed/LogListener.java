/*
 * Callback that receives a log message together with its tag.
 */
package unnamed;

public abstract interface LogListener
{
  public abstract void onLog(String tag, String message);
}
