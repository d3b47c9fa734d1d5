/*
 * Renders a plain view whose only styling is an optional image from getImage(); it reports id 0
 * and submits no value.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

@SuppressLint("NewApi")
public class LineElement extends BaseInputComponent<View> {

    public LineElement() {
    }

    @Override
    protected int getLayoutResId() {
        return ResourceUtil.getLayoutId("mini_ui_line");
    }

    @Override
    public int getRealId() {
        return 0;
    }

    @Override
    protected void applyStyle(Activity activity, View elementView) {
        // Above Honeycomb, that is from API level 12 on, the view draws with a software layer.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.HONEYCOMB) {
            elementView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // Without an image the layout's own look is kept.
        if (!TextUtils.isEmpty(getImage())) {
            ViewUtils.loadImage(elementView, getImage(), null, null);
        }

    }

    @Override
    public JsonObject getSubmitValue() {
        return null;
    }

}
