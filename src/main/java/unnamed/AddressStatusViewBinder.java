/*
 * Decides how the address list shows the status value: on image views it shows the marker only
 * when the value's text is "1" and hides it otherwise, leaving other views and null values to
 * SimpleAdapter's default binding.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

class AddressStatusViewBinder implements SimpleAdapter.ViewBinder{

    final AddressListChangeListener owner;

    AddressStatusViewBinder(AddressListChangeListener owner) {
        this.owner = owner;
    }

    @Override
    public boolean setViewValue(View view, Object data, String textRepresentation) {
        if (!(view instanceof ImageView) || data == null) {
            return false;
        }
        // 判断是否是默认地址
        if ("1".equals(data.toString())) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.INVISIBLE);
        }
        return true;
    }
}
