/*
 * Shows a title row with an optional icon and rebuilds it when the screen orientation changes. The
 * constructor records the starting orientation. The root ExRelativeLayout reports configuration
 * changes back to this object, which then recreates the row inside the same root and rebinds the
 * last bound data.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.apad.R;
import com.taobao.apad.trade.view.ExRelativeLayout;

public class ConfigAwareView extends BaseComponent implements ExRelativeLayout.OnConfigurationChangedListener {

    private TextView titleText;
    private ImageView iconView;
    private OrderGroupIconComponent data;
    /**
     * Orientation the row was last built for. Each configuration change is compared against it, so
     * the row is rebuilt only when the orientation flips and not on other changes.
     */
    private int orientation;

    public ConfigAwareView(Context context) {
        super(context);
        orientation = context.getResources().getConfiguration().orientation;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if(newConfig.orientation != orientation) {
            // The returned view is ignored: createView refills the existing rootView, and bindData
            // then fills the freshly inflated title and icon views from the cached data.
            createView();
            bindData(data);
            orientation = newConfig.orientation;
        }
    }

    @Override
    protected View createView() {

        View titleView = View.inflate(getContext(), R.layout.config_title_row, null);
        titleText = (TextView) titleView.findViewById(R.id.config_title_text);
        iconView = (ImageView) titleView.findViewById(R.id.config_title_icon);

        // reuse the existing root on re-creation so the view stays attached
        RelativeLayout relativeLayout;
        if(rootView == null) {
            relativeLayout = new ExRelativeLayout(getContext());
        }
        else {
            relativeLayout = (ExRelativeLayout) rootView;
            relativeLayout.removeAllViews();
        }
        relativeLayout.addView(titleView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        ((ExRelativeLayout)relativeLayout).setOnConfigurationChangedListener(this);

        return relativeLayout;
    }

    @Override
    protected void bindData(ComponentData componentData) {
        data = (OrderGroupIconComponent) componentData;

        titleText.setText(data.getTitle());

        String icon = data.getIcon();
        // The icon shows only when its URL is non-empty and an image loader exists; otherwise GONE
        // removes it from the layout.
        if(!TextUtils.isEmpty(icon) && imageLoader != null) {
            iconView.setVisibility(View.VISIBLE);
            imageLoader.setImageDrawable(icon,iconView);
        }
        else {
            iconView.setVisibility(View.GONE);
        }
    }
}
