/*
 * Callbacks for a progress indicator tied to a list position: create, update and remove.
 */
package unnamed;

public abstract interface ProgressListener
{
  public abstract void createProgress(int position);

  public abstract void updateProgress(int position, int progress);

  public abstract void removeProgress(int position);
}
