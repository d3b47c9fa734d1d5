/*
 * Shows a single title line. createView wraps the inflated title layout in a full-width,
 * content-height RelativeLayout, and bindData copies the title from a TitleComponent2.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.taobao.apad.R;

public class TitleRowView extends BaseComponent {

    private TextView titleText;

    public TitleRowView(Context context) {
        super(context);
    }

    @Override
    protected View createView() {
        View titleView = View.inflate(getContext(), R.layout.title_row_view, null);
        titleText = (TextView) titleView.findViewById(R.id.title_row_text);

        RelativeLayout relativeLayout = new RelativeLayout(getContext());
        relativeLayout.addView(titleView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        return relativeLayout;
    }

    @Override
    protected void bindData(ComponentData data) {
        TitleComponent2 titleComponent = (TitleComponent2) data;
        // Each bind replaces the text, so rebinding with another component updates the same view.
        titleText.setText(titleComponent.getTitle());
    }
}
