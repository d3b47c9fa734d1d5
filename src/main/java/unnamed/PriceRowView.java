package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Fixed-height row showing a price and a quantity.
 */
public class PriceRowView extends BaseComponent {

    private TextView priceText;
    private TextView quantityText;
    private RealPayComponent priceComponent;

    public PriceRowView(Context context) {
        super(context);
    }

    @Override
    protected View createView() {
        View priceView = View.inflate(getContext(), 2130903142, null);
        priceText = (TextView) priceView.findViewById(2131427893);
        quantityText = (TextView) priceView.findViewById(2131427894);

        RelativeLayout relativeLayout = new RelativeLayout(getContext());
        relativeLayout.addView(priceView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, getContext()
                .getResources().getDimensionPixelSize(
                        2131297015)));
        return relativeLayout;
    }

    @Override
    protected void bindData(ComponentData data) {
        priceComponent = (RealPayComponent) data;
        // refresh reads the stored component, so it needs bindData to have run first.
        refresh();
    }

    @Override
    protected void refresh() {
        // The price is prefixed with the yen sign: 12.50 shows as "￥12.50".
        priceText.setText("￥" + priceComponent.getPrice());
        quantityText.setText(priceComponent.getQuantity());
    }
}
