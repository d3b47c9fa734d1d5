/*
 * Shows a value text that becomes a link when the bound component carries a URL; tapping it opens
 * that URL through LinkClickListener2.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.taobao.apad.R;

public class TextLinkRowView extends BaseComponent {

    private TextView valueText;
    /**
     * Package-visible so LinkClickListener2 can read the URL from the component bound at click
     * time.
     */
    ValueComponent valueComponent;

    public TextLinkRowView(Context context) {
        super(context);
    }

    @Override
    protected View createView() {
        View valueView = View.inflate(getContext(), R.layout.text_link_row_view, null);
        valueText = (TextView) valueView.findViewById(R.id.text_link_value);

        RelativeLayout relativeLayout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeLayout.addView(valueView, layoutParams);

        return relativeLayout;
    }

    @Override
    protected void bindData(ComponentData data) {
        valueComponent = (ValueComponent) data;
        valueText.setText(valueComponent.getValue());

        // With an empty or null URL no listener is attached here, so the text does nothing when
        // tapped.
        if (!TextUtils.isEmpty(valueComponent.getUrl())) {
            valueText.setOnClickListener(new LinkClickListener2(this));
        }
    }
}
