/*
 * Contract for storing a bitmap under a URL and reading it back.
 */
package unnamed;

import android.graphics.Bitmap;

public abstract interface BitmapCacheInterface
{
  public abstract Bitmap setCacheBitmap(String url, Bitmap bitmap);

  public abstract Bitmap getCacheBitmap(String url);
}
