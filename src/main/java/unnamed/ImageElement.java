/*
 * Shows an image, taken from the image attribute or else from the element's value, with an
 * optional "corner(n)" filter. bindView stores the view and then loads the image through
 * applyPadding. A click listener is installed only when an action exists, and the "tips" attribute
 * shows tips anchored at the image view.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

public class ImageElement extends BaseInputComponent<View>
{

    private View imageView;

    private String filter;

    protected ImageElement()
    {
    }

    @Override
    public void parse(JsonObject json)
    {
        super.parse(json);
        if (json.has("filter"))
            filter = json.optString("filter");
    }

    @Override
    protected int getLayoutResId()
    {
        return ResourceUtil.getLayoutId("mini_ui_image");
    }

    @Override
    public int getRealId()
    {
        View realView = imageView;
        ElementFactory.setElementId(realView);
        return realView != null ? realView.getId() : 0;
    }

    @Override
    protected void bindView(Activity activity, View imageView)
    {
        this.imageView = imageView;
        // Loads the image once the view reference is set, because applyPadding passes imageView to
        // the loader.
        applyPadding();
    }

    @Override
    protected void bindClickListener()
    {
        // Skips binding when the view is missing or neither getAction() nor clickAction is set.
        if (imageView == null || (getAction() == null && clickAction == null))
        {
            return;
        }
        else
        {
            setClickListener(new ImageClickListener(this));
            imageView.setOnClickListener(clickListener);
        }
    }

    @Override
    public boolean attr(String name, String value)
    {
        // "tips" is handled only when super rejects it.
        boolean result = super.attr(name, value);
        if (!result)
        {
            if ("tips".equalsIgnoreCase(name))
            {
                if (eventListener instanceof BaseForm)
                {
                    new TipsShower().showTips(((BaseForm) eventListener).getTipsContainer(), imageView, value);
                }
                // The attribute counts as handled even when the listener isn't a BaseForm and no
                // tips are shown.
                result = true;
            }
            else
            {
                result = false;
            }
        }
        return result;
    }

    final void applyPadding()
    {
        String url = this.getImage();
        // The image attribute wins; the value's string form is only a fallback, and nothing loads
        // when both are empty.
        if (TextUtils.isEmpty(url) && this.getValue() != null)
        {
            url = this.getValue().toString();
        }

        if (!TextUtils.isEmpty(url))
        {
            ImageLoader.ImageEffect effect = null;
            // Current width and height are passed so the loader can size the result.
            int[] size = new int[] { this.getWidth(), this.getHeight() };
            // a "corner(n)" filter rounds the image corners with radius n
            if (!TextUtils.isEmpty(filter) && filter.startsWith("corner"))
            {
                // "corner(8)" yields "8", giving a Corner effect with radius 8; a non-numeric
                // radius throws NumberFormatException, and a missing parenthesis makes substring
                // throw.
                String radius = filter.substring(filter.indexOf("(") + 1, filter.indexOf(")"));
                effect = new ImageLoader.ImageEffect(ImageLoader.EffectType.Corner, Integer.parseInt(radius));
            }
            ImageLoader.getInstance().loadImage(imageView, url, ImageLoader.DisplayOptions.Image, effect, size);
        }
    }

    @Override
    public JsonObject getSubmitValue()
    {
        return getParams();
    }

    @Override
    public void dispose()
    {
        super.dispose();
        imageView = null;
    }
}
