/*
 * Callback for one login attempt, reporting success or failure with an integer code.
 */
package unnamed;

public abstract interface LoginCallback4 {
  public abstract void onSuccess();

  public abstract void onFailed(int code);
}
