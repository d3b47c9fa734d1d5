/*
 * Order item row built from an ItemComponentGroup: picture, title, SKU or gift icon, activity
 * icon, price lines and promotion text. bind reads the item-info, pay and promotion parts
 * separately and skips any part that is null. The container is an ExRelativeLayout that reports
 * configuration changes. When the orientation differs from the one last seen, createView inflates
 * the layout again into the same container and bind redraws it from the stored data.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.taobao.common.TaoToolBox;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.apad.R;
import com.taobao.apad.trade.view.ExRelativeLayout;

public class ItemInfoView extends BaseComponent implements ExRelativeLayout.OnConfigurationChangedListener {

	private ImageView picView;

	private ImageView activityIconView;

	private TextView titleView;

	private TextView skuView;

	private ImageView giftIconView;

	private TextView priceView;

	private TextView quantityView;

	private TextView promotionView;

	/**
	 * Orientation the current layout was built for, read first from the context's configuration in
	 * the constructor.
	 */
	private int orientation;

	private ItemComponentGroup itemData;

	public ItemInfoView(Context context) {
		super(context);
		orientation = context.getResources().getConfiguration().orientation;
	}

	@Override
	protected View createView() {
		View viewObject = View.inflate(getContext(), R.layout.item_iteminfo_view, null);
		picView = (ImageView) viewObject.findViewById(R.id.trade_item_info_pic);
		activityIconView = (ImageView) viewObject.findViewById(R.id.trade_activity_icon);
		titleView = (TextView) viewObject.findViewById(R.id.trade_iteminfo_title_title);
		skuView = (TextView) viewObject.findViewById(R.id.trade_iteminfo_sku);
		giftIconView = (ImageView) viewObject.findViewById(R.id.trade_item_info_gift_icon);
		priceView = (TextView) viewObject.findViewById(R.id.trade_iteminfo_price);
		quantityView = (TextView) viewObject.findViewById(R.id.trade_iteminfo_quantity);
		promotionView = (TextView) viewObject.findViewById(R.id.trade_iteminfo_promotion);


		ExRelativeLayout container;

		// rootView is null on the first build; later builds reuse the existing container, cast to
		// ExRelativeLayout, and empty it before adding the new layout.
		if (rootView == null) {
			container = new ExRelativeLayout(getContext());
		} else {
			container = (ExRelativeLayout) rootView;
			container.removeAllViews();
		}
		container.addView(viewObject,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		container.setOnConfigurationChangedListener(this);

		return container;

	}

	@Override
	protected void bind(BaseComponent2 data) {
		this.itemData = (ItemComponentGroup) data;
		ItemInfoComponent itemDic = this.itemData.getItemInfoComponent();
		if (itemDic != null) {
			this.titleView.setText(itemDic.getTitle());
			// 是否是赠品
			if (itemDic.isGift()) {
				// A gift shows the gift icon in place of the SKU line.
				this.giftIconView.setVisibility(View.VISIBLE);
				this.skuView.setVisibility(View.GONE);
				imageLoader.setImageDrawableDelay(itemDic.getGiftIcon(), this.giftIconView);
			} else {
				this.giftIconView.setVisibility(View.GONE);
				this.skuView.setVisibility(View.VISIBLE);

			}
			String skuInfo = itemDic.getSkuInfo();
			// An empty SKU string leaves the view's existing text unchanged.
			if (!TextUtils.isEmpty(skuInfo)) {
				this.skuView.setText(skuInfo);
			}

			loadPicture(itemDic.getPic());

			String icon = itemDic.getActivityIcon();
			// The activity icon shows only when there is both an icon URL and an image loader.
			if (TextUtils.isEmpty(icon) || imageLoader == null) {
				this.activityIconView.setVisibility(View.GONE);
			} else {
				this.activityIconView.setVisibility(View.VISIBLE);
				imageLoader.setImageDrawable(icon, this.activityIconView);
			}
		}

		ItemPayComponent payDic = this.itemData.getItemPayComponent();
		if (payDic != null) {
			String price = payDic.getPrice();
			if (TextUtils.isEmpty(price)) {
				// When price is empty, the quark value is shown instead.
				price = payDic.getQuark();
			}
			// quantityView shows the pay price, for example ￥12.50, while priceView below shows
			// the item price times the quantity, for example ￥12.50X2.
			this.quantityView.setText("￥" + price);
		}
		if (itemDic != null && payDic != null) {
			this.priceView.setText("￥" + itemDic.getPrice() + "X" + payDic.getQuantity());
		}

		PromotionComponent promotionDic = this.itemData.getPromotionComponent();
		if (promotionDic != null) {
			this.promotionView.setText(promotionDic.getValue());
		} else {
			// The promotion text is cleared when absent, so a rebind does not keep an old
			// promotion.
			this.promotionView.setText("");
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// 当布局切换时  重新构建布局
		if (newConfig.orientation != orientation) {
			// createView replaces the child views with empty ones, so bind must follow to fill
			// them again.
			createView();
			bind(itemData);

			// The orientation is stored after the rebuild, so a later change back triggers another
			// rebuild.
			orientation = newConfig.orientation;
		}
	}

	private void loadPicture(String url) {
		if (imageLoader != null && !TextUtils.isEmpty(url)) {
			// The size is derived from 160 by ImageSizeUtils and passed with the URL to
			// picUrlProcess to form the URL that is loaded.
			int imageSize = ImageSizeUtils.getImageCdnSize(160);
			String cdnUrl = TaoToolBox.picUrlProcess(url, imageSize);

			imageLoader.setImageDrawable(cdnUrl, this.picView);
		}
	}
}
