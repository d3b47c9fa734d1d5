/*
 * A block component that paints an image into the container it is given. parse reads "image", and
 * setData applies the visibility tag and then loads that image into the parent ViewGroup.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

public class ImageBlockElement extends BaseBlockComponent
{

    private String image;

    protected ImageBlockElement()
    {
    }

    @Override
    public void parse(JsonObject json)
    {
        super.parse(json);
        if (json.has("image"))
            image = json.optString("image");
    }

    @Override
    protected int getLayoutResId()
    {
        return ResourceUtil.getLayoutId("mini_ui_component");
    }

    @Override
    public void setData(ViewGroup parent, Activity activity, boolean parse)
    {
        // Only visibility and the image are applied here; the superclass setData is not invoked.
        setVisibilityByTag(visibility);
        if (!TextUtils.isEmpty(image))
        {
            // The image is loaded into the parent container, not into a view of this element's own
            // layout.
            ViewUtils.loadImage(parent, image, null, null);
        }
    }

    @Override
    public void dispose()
    {
        super.dispose();
    }
}
