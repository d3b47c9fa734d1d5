/*
 * Displays a group promotion line. createView wraps an inflated promotion layout in a full-width
 * RelativeLayout, and bindData copies the nested value component's text into it.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.taobao.apad.R;

public class GroupPromotionView extends BaseComponent {

    private TextView promotionText;
    private GroupPromotionComponent promotionComponent;

    public GroupPromotionView(Context context) {
        super(context);
    }

    @Override
    protected View createView() {
        View promotionView = View.inflate(getContext(), R.layout.group_promotion_view, null);
        promotionText = (TextView) promotionView.findViewById(R.id.group_promotion_text);

        RelativeLayout relativeLayout = new RelativeLayout(getContext());
        // Wrap-content height lets the row grow to fit the promotion text instead of a fixed row
        // height.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        relativeLayout.addView(promotionView, layoutParams);

        return relativeLayout;
    }

    @Override
    protected void bindData(ComponentData data) {
        promotionComponent = (GroupPromotionComponent) data;
        ValueComponent component = promotionComponent.getGroupPromotionComponent();
        // A missing nested value component leaves whatever text the view already had, instead of
        // clearing it.
        if(component != null) {
            promotionText.setText(component.getValue());
        }
    }
}
