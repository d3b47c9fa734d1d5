/*
 * Receives the chosen location from the location window and updates the fragment's location label.
 * It reloads the search only when the location differs from the one held in the request.
 */
package unnamed;

import android.view.View;

import com.taobao.apad.core.APadApplication;

import java.util.HashMap;

class LocationCallback implements CompleteCallback {
    
    final LocationClickListener2 clickListener;

    LocationCallback ( LocationClickListener2 clickListener ) {
        super();
        this.clickListener = clickListener;
    }

    @Override
    public void onComplete(HashMap<String, String> data) {
        APadApplication application = APadApplication.me();
        LocationWindow.getLocationWindow(application).dismiss();

        String pname = data.get("loc");

        // A blank name hides the label with INVISIBLE, which keeps its layout space; a non-blank
        // name is shown with a leading space.
        if (pname != null && !pname.trim().equals("")) {
            clickListener.fragment.locationText.setVisibility(View.VISIBLE);
            clickListener.fragment.locationText.setText(" " + pname);
        } else {
            clickListener.fragment.locationText.setVisibility(View.INVISIBLE);
        }
        // Example: request loc "A" with result "A" leaves the search as is, while a null result
        // after "A" clears loc and reloads.
        if (pname != null && !pname.equals(clickListener.fragment.request.getLoc())) {
            clickListener.fragment.request.setLoc(pname);
            clickListener.fragment.reloadData();
        } else if (pname == null && clickListener.fragment.request.getLoc() != null) {
            clickListener.fragment.request.setLoc(null);
            clickListener.fragment.reloadData();
        }

    }
}
