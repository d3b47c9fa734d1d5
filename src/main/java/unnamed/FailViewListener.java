/*
 * Shows the request's error image resource in the bound ImageView when a failure event arrives.
 */
package unnamed;

import android.widget.ImageView;

class FailViewListener  implements Listener<FailEvent> {
    final ImageRequest request;
    final ImageView imageView;
    
	FailViewListener(ImageRequest request, ImageView image) {
		this.request = request;
		imageView = image;
	}
    @Override
    public boolean onHappen(FailEvent evt){
		// Only a non-zero error resource id is applied, and the event is reported as handled
		// either way.
		if (request.errorResId != 0) {
			imageView.setImageResource(request.errorResId);
			return true;
		}
		return true;
    }
}
