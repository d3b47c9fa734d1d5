/*
 * Puts a successful event's bitmap into the bound ImageView.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

class SuccessViewListener implements Listener<SuccessEvent> {
    final ImageRequest request;
    final ImageView imageView;
    
	SuccessViewListener(ImageRequest request, ImageView image) {
		this.request = request;
		imageView = image;
	}
    @Override
    public boolean onHappen(SuccessEvent evt){
		if (evt.getDrawable() != null) {
			Bitmap bitmap = evt.getDrawable().getBitmap();
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
				return true;
			}
		}

		// Without a bitmap, the placeholder resource is shown if one was set; the event is
		// reported as handled in every case.
		if (request.placeholderResId != 0) {
			imageView.setImageResource(request.placeholderResId);
		}
		return true;
    }
}
