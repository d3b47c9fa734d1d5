/*
 * Shows one order line item: image, title, optional SKU text, quantity and a reason line.
 * createView inflates the row and keeps its child views. bindData pulls the info, pay and item
 * parts from an ItemComponentGroup and fills them in, loading the picture through the shared image
 * loader when one is present.
 */
package unnamed;

import android.content.Context;
import android.taobao.common.TaoToolBox;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.taobao.apad.R;

public class OrderItemView extends BaseComponent {

    private ImageView itemImage;
    private TextView itemTitle;
    private TextView skuText;
    private TextView quantityText;
    private TextView reasonText;

    public OrderItemView(Context context) {
        super(context);
    }

    @Override
    protected View createView() {
        View itemView = View.inflate(getContext(), R.layout.order_item_view, null);
        itemImage = (ImageView) itemView.findViewById(R.id.order_item_image);
        itemTitle = (TextView) itemView.findViewById(R.id.order_item_title);
        skuText = (TextView) itemView.findViewById(R.id.order_item_sku);
        quantityText = (TextView) itemView.findViewById(R.id.order_item_quantity);
        reasonText = (TextView) itemView.findViewById(R.id.order_item_reason);

        itemImage.setAlpha(0.73f);

        RelativeLayout relativeLayout = new RelativeLayout(getContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        relativeLayout.addView(itemView, layoutParams);

        return relativeLayout;
    }

    @Override
    protected void bindData(ComponentData data) {
        ItemComponentGroup group = (ItemComponentGroup) data;

        ItemInfoComponent component = group.getItemInfoComponent();
        loadImage(component.getPic(), itemImage);
        itemTitle.setText(component.getTitle());
        String skuInfo = component.getSkuInfo();
        // An empty SKU leaves the SKU view's existing text untouched rather than clearing it.
        if(!TextUtils.isEmpty(skuInfo)) {
            skuText.setText(skuInfo);
        }

        ItemPayComponent payComponent = group.getItemPayComponent();
        // Quantity gets a leading X, so a quantity of 3 reads X3.
        quantityText.setText("X" + payComponent.getQuantity());

        ItemComponent itemComponent = group.getItemComponent();
        reasonText.setText(itemComponent.getReason());
    }

    private void loadImage(String pic, ImageView imageView) {
        // Without an image loader or a picture URL, nothing is loaded and the image view keeps
        // whatever it showed before.
        if (imageLoader != null) {
            if (!TextUtils.isEmpty(pic)) {
                // The loader receives the URL as rewritten by picUrlProcess for the CDN size from
                // getImageCdnSize(160), not the raw picture URL.
                String urlSmall = TaoToolBox.picUrlProcess(pic, ImageSizeUtils
                        .getImageCdnSize(160));
                imageLoader.setImageDrawable(urlSmall,itemImage);
            }
        }
    }

}
