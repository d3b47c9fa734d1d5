/*
 * Shows a tips block on a tinted background, using a widget chosen by content type: a WebView that
 * loads a URL, a WebView given an HTML string, or a fixed-height image. bindData stores the tips
 * component and picks one builder by type. Each builder adds its view to the root from createView,
 * with the horizontal component margin and 2 px top and bottom. Other types add nothing.
 */
package unnamed;

import com.taobao.apad.R;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class TipsView extends BaseComponent {

    private TipsComponent tipsData;
    public TipsView(Context context) {
        super(context);
    }

    @Override
    protected View createView() {
        RelativeLayout root = new RelativeLayout(getContext());
        root.setBackgroundResource(R.color.tips_bg);
        return root;
    }

    @Override
    protected void bindData(BaseComponent2 data) {
        this.tipsData = (TipsComponent) data;
        TipsType type = tipsData.getTipsType();
        switch (type) {
            case URL:
                addUrlTips();
                break;

            case HTML:
                addHtmlTips();
                break;

            case IMG:
                addImageTips();
                break;

            default:
                break;
        }
    }

    private void addUrlTips() {
        WebView webView = new WebView(getContext());
        // Here the resource is a URL to load.
        webView.loadUrl(tipsData.getResource());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        int hmargin = getContext().getResources().getDimensionPixelOffset(R.dimen.component_hor_margin);
        // The 2 is in pixels, since layout params take pixel values.
        params.setMargins(hmargin, 2, hmargin, 2);
        ((RelativeLayout)rootView).addView(webView, params);
    }

    private void addHtmlTips() {
        WebView webView = new WebView(getContext());
        // Here the resource is the HTML markup itself, given a "text/html" MIME type and "utf-8"
        // encoding.
        webView.loadData(tipsData.getResource(), "text/html", "utf-8");
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        int hmargin = getContext().getResources().getDimensionPixelOffset(R.dimen.component_hor_margin);
        params.setMargins(hmargin, 2, hmargin, 2);
        ((RelativeLayout)rootView).addView(webView, params);
    }

    private void addImageTips() {
        ImageView imageView = new ImageView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                getContext().getResources().getDimensionPixelOffset(R.dimen.tip_img_height));
        int hmargin = getContext().getResources().getDimensionPixelOffset(R.dimen.component_hor_margin);
        params.setMargins(hmargin, 2, hmargin, 2);
        // FIT_CENTER scales the image to fit inside the box, keeping its aspect ratio, and centres
        // it.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Without an image loader the ImageView is still added but stays empty.
        if (imageLoader != null) {
            imageLoader.setImageDrawable(tipsData.getResource(), imageView);
        }
        ((RelativeLayout)rootView).addView(imageView, params);
    }
}
