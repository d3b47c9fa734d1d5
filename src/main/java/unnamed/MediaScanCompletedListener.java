/*
 * Media scan completion callback tied to a MediaScanRequester; it ignores the scanned path and
 * URI.
 */
package unnamed;

import android.media.MediaScannerConnection;
import android.net.Uri;

class MediaScanCompletedListener
  implements MediaScannerConnection.OnScanCompletedListener
{
  final MediaScanRequester owner;
  
  MediaScanCompletedListener(MediaScanRequester outer)
  {
    this.owner = outer;
  }
  
  public void onScanCompleted(String path, Uri uri) {}
}
