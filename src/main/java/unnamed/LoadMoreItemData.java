/*
 * List row of view type 2 holding load-more text, action and image URLs, and a load state that
 * starts as Normal.
 */
package unnamed;

public class LoadMoreItemData extends BaseItemData
{
  public String label;
  public String title;
  public String subtitle;
  public String actionUrl;
  public String imageUrl;
  /**
   * Stays -1 until a caller assigns a position.
   */
  public int position = -1;
  public LoadState state;

  public LoadMoreItemData() {
    this.viewType = 2;
    this.state = LoadState.Normal; }

  public static enum LoadState {
    Loading, Normal, GONE, Error;
  }
}
