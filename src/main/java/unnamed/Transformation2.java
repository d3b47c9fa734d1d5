/*
 * Turns a loaded drawable into the one passed to the success listener.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;

public interface Transformation2 {

	public BitmapDrawable transform(BitmapDrawable src);
}
