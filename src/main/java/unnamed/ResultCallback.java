/*
 * Receives an array of result strings once they are ready.
 */
package unnamed;

public abstract interface ResultCallback
{
  public abstract void onReceiveResult(String[] results);
}
