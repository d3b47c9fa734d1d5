/*
 * Renders one order's goods in a logistics screen. show picks a single-item row with a thumbnail
 * and a truncated title, a grid of up to eight thumbnails, or hides both when the list is empty,
 * then fills in a price line and the order number from the summary. Item views carry their item id
 * as a Long tag, which the shared goods click listener reads to open the goods page. Tapping the
 * header toggles the detail section and swaps the arrow icon. The constructor must finish before
 * show, since image sizing reads the context field it assigns, and onDestroy clears that field.
 */
package com.taobao.apad.logistic.ui;

import android.content.Context;
import android.os.Bundle;
import android.taobao.common.TaoToolBox;
import android.taobao.imagebinder.ImagePoolBinder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.taobao.apad.R;
import com.taobao.apad.goods.ui.GoodsFragment;
import com.taobao.apad.view.ChineseLabel;
import com.taobao.apad.view.EnglishLabel;

import java.util.List;

import unnamed.CommonUtils2;
import unnamed.GoodsItem;
import unnamed.NavigationRequest;
import unnamed.OrderSummary;
import unnamed.XRouter;

public class LogisticItemOrderContainer extends RelativeLayout {

    public LogisticItemOrderContainer(Context context, AttributeSet attrs) {
        super(context, attrs);

        // initViews must run before bindListeners, which attaches listeners to the views it looks
        // up; the context field is assigned only after both, so neither may read it.
        initViews();
        bindListeners();
        this.context = context;
    }

    public LogisticItemOrderContainer(Context context) {
        this(context, null);
    }

    private void initViews() {
        View root = LayoutInflater.from(getContext()).inflate(
                R.layout.logistic_item_root, null, false);
        super.addView(root);

        headerLayout = (RelativeLayout) root
                .findViewById(R.id.logistic_item_order_header);
        expandArrow = (ImageView) root
                .findViewById(R.id.logistic_item_order_header_arrow);
        singleItemLayout = (RelativeLayout) root
                .findViewById(R.id.logistic_item_order_single_item);
        singleItemImage = (ImageView) root
                .findViewById(R.id.logistic_item_order_single_item_img);
        singleItemTitle = (ChineseLabel) root
                .findViewById(R.id.logistic_item_order_single_item_text);
        multiItemLayout = (RelativeLayout) root
                .findViewById(R.id.logistic_item_order_multi_item);
        detailLayout = (RelativeLayout) root
                .findViewById(R.id.logistic_item_order_detail);
        priceLabel = (EnglishLabel) root
                .findViewById(R.id.logistic_item_order_price_desc);
        orderIdLabel = (EnglishLabel) root
                .findViewById(R.id.logistic_item_order_id);
    }

    private void bindListeners() {
        headerLayout.setOnClickListener(new ExpandToggleListener());
        singleItemImage.setOnClickListener(goodsClickListener);
        singleItemTitle.setOnClickListener(goodsClickListener);
    }

    public void show(List<GoodsItem> trueTitleList,
            OrderSummary orderSummary, ImagePoolBinder imagePoolBinder) {
        // A null or empty list hides the header and both item layouts and leaves the price and
        // order id labels as they were; orderSummary is read only in the non-empty branch, where
        // it must not be null.
        if (null == trueTitleList || trueTitleList.size() == 0) {
            headerLayout.setVisibility(View.GONE);
            singleItemLayout.setVisibility(View.GONE);
            multiItemLayout.setVisibility(View.GONE);
        } else {
            headerLayout.setVisibility(View.VISIBLE);
            if (trueTitleList.size() == 1) {
                singleItemLayout.setVisibility(View.VISIBLE);
                multiItemLayout.setVisibility(View.GONE);
                singleItemTitle.setText(truncateTitle(trueTitleList.get(0)
                        .getTitle()));
                String imageUrl = TaoToolBox.picUrlProcess(trueTitleList.get(0)
                        .getItemPic(), getTitleImageSize());
                // An empty processed URL shows the loading placeholder instead of going through
                // the binder, so imagePoolBinder is not touched in that case.
                if (TextUtils.isEmpty(imageUrl)) {
                    singleItemImage
                            .setImageResource(R.drawable.product_image_loading);
                } else {
                    imagePoolBinder.setImageDrawable(imageUrl, singleItemImage);
                }
                // Both single-item views carry the item id as a Long tag; GoodsClickListener reads
                // it back and ignores null or zero.
                singleItemImage.setTag(Long.valueOf(trueTitleList.get(0).getItemId()));
                singleItemTitle.setTag(Long.valueOf(trueTitleList.get(0).getItemId()));
            } else if (trueTitleList.size() > 1) {
                singleItemLayout.setVisibility(View.GONE);
                multiItemLayout.setVisibility(View.VISIBLE);
                // At most eight thumbnails are shown, which fills two rows of the four-column
                // grid; for example, ten items give positions 0 to 7 and the last two are dropped.
                int len = Math.min(trueTitleList.size(), 8);
                ImageView itemImage;
                // Old thumbnails are removed first so repeated calls to show do not stack images.
                multiItemLayout.removeAllViews();
                for (int i = 0; i < len; i++) {
                    itemImage = createItemImage(trueTitleList.get(i)
                            .getItemPic(), trueTitleList.get(i).getItemId(), i,
                            imagePoolBinder);
                    itemImage.setTag(Long.valueOf(trueTitleList.get(i).getItemId()));
                    // An item whose title equals this fixed literal keeps its id tag but gets no
                    // click listener, so tapping it does nothing.
                    if (!"全国联保".equals(trueTitleList.get(i).getTitle())) {
                        itemImage.setOnClickListener(goodsClickListener);
                    }
                    multiItemLayout.addView(itemImage);
                }
            }

            String price = orderSummary.getPayPrice();
            // The pay description parts are joined with no separator and then cut by
            // truncateTitle; a null list yields an empty description.
            String desc = truncateTitle(orderSummary.getPayDesc() == null ? null : TextUtils.join("", orderSummary.getPayDesc()));
            Integer count = orderSummary.getItemCount();
            // Example: price "12.50", an empty description and count 3 give "总价:¥12.50  共3件"; an
            // empty price drops the ¥ part and a null count drops the count part.
            StringBuilder priceBuilder = new StringBuilder();
            priceBuilder.append("总价:");
            if (!TextUtils.isEmpty(price)) {
                priceBuilder.append("¥").append(price);
            }
            if (!TextUtils.isEmpty(desc)) {
                priceBuilder.append(desc);
            }
            if (null != count) {
                priceBuilder.append("  共").append(count).append("件");
            }
            priceLabel.setText(priceBuilder.toString());
            String orderId = orderSummary.getOrderId();
            orderIdLabel.setText("订单编号:"
                    + (TextUtils.isEmpty(orderId) ? "" : orderId));
        }
    }

    private int getTitleImageSize() {
        int value = (int) context.getResources().getDimension(
                R.dimen.logistic_order_item_width);
        // Picks one of two fixed picture sizes from the dimension in pixels: for example, 72 gives
        // 80, while 60 or less gives 60. It reads the context field, so it needs the context that
        // onDestroy clears.
        return value > 60 ? 80 : 60;
    }

    private int getItemImageSize() {
        int value = (int) context.getResources().getDimension(
                R.dimen.logistic_order_image_width);
        // Same rule with other numbers: a dimension above 40 picks 60, otherwise 40.
        return value > 40 ? 60 : 40;
    }

    /**
     * Null or empty gives an empty string; a title over 30 characters keeps its first 29 and gains
     * three dots, so 45 characters become 32, while exactly 30 stays as it is.
     */
    private String truncateTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            title = "";
        } else if (title.length() > 30) {
            title = title.substring(0, 29) + "...";
        }
        return title;
    }

    private ImageView createItemImage(String imageUrl, long itemId,
            int position, ImagePoolBinder imagePoolBinder) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setLayoutParams(createItemLayoutParams(position));

        // As in the single-item case, an empty processed URL falls back to the loading placeholder
        // rather than going through the binder.
        if (TextUtils.isEmpty(TaoToolBox.picUrlProcess(imageUrl,
                getItemImageSize()))) {
            imageView.setImageResource(R.drawable.product_image_loading);
        } else {
            imagePoolBinder.setImageDrawable(TaoToolBox.picUrlProcess(imageUrl,
                    getItemImageSize()), imageView);
        }

        return imageView;
    }

    // Places item images in a grid of four columns
    private LayoutParams createItemLayoutParams(int position) {
        LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Row and column come from the position: position 5 lands in row 1, column 1, so its left
        // margin is one image width plus one horizontal gap and its top margin is one image height
        // plus one vertical gap.
        int vId = position / 4;
        int hId = position % 4;
        params.width = (int) context.getResources().getDimension(
                R.dimen.logistic_order_image_width);
        params.height = (int) context.getResources().getDimension(
                R.dimen.logistic_order_image_hight);
        int hGap = (int) context.getResources().getDimension(
                R.dimen.logistic_order_horizontal_image_gap);
        int vGap = (int) context.getResources().getDimension(
                R.dimen.logistic_order_vertical_image_gap);
        params.setMargins(hId * (hGap + params.width),
                vId * (params.height + vGap), 0, 0);
        return params;
    }

    /**
     * Only the first list entry is used. A null or empty list, or a first entry containing the
     * literal checked here, gives the default zero-freight text; otherwise the full-width colon
     * and yen sign are replaced by their half-width forms and the entry is wrapped in parentheses.
     */
    private String formatFreight(List<String> freightList) {
        StringBuilder freightBuilder = new StringBuilder();
        freightBuilder.append("(");
        if (CommonUtils2.isEmptyList(freightList)) {
            freightBuilder.append("运费:¥0.00");
        } else {
            String freightStr = freightList.get(0);
            if (freightStr.contains("运费险")) {
                freightBuilder.append("运费:¥0.00");
            } else {
                freightStr = freightStr.replace("：", ":").replace("￥", "¥");
                freightBuilder.append(freightStr);
            }
        }
        freightBuilder.append(")");
        return freightBuilder.toString();
    }

    class GoodsClickListener implements OnClickListener {
        private GoodsClickListener() {
        }

        @Override
        public void onClick(View v) {
            Long goodsId = (Long) v.getTag();
            // A null or zero id is ignored; otherwise the id is passed as a string argument under
            // goods_id, and the router opens GoodsFragment with it.
            if (null != goodsId && 0L != goodsId) {
                Bundle bundle = new Bundle();
                bundle.putString("goods_id", goodsId.toString());
                NavigationRequest req = new NavigationRequest(GoodsFragment.class).setArgs(bundle);
                XRouter.forwardPage(req);
            }
        }
    }

    class ExpandToggleListener implements OnClickListener {
        private ExpandToggleListener() {
        }

        @Override
        public void onClick(View v) {
            // Only GONE and VISIBLE are handled, so a click while the detail layout is INVISIBLE
            // changes nothing; each toggle also swaps the arrow drawable to match the new state.
            if (detailLayout.getVisibility() == View.GONE) {
                detailLayout.setVisibility(View.VISIBLE);
                expandArrow.setImageResource(R.drawable.bb_expand_black);
            } else if (detailLayout.getVisibility() == View.VISIBLE) {
                detailLayout.setVisibility(View.GONE);
                expandArrow.setImageResource(R.drawable.bb_package_orange_icon);
            }
        }
    }

    public void onDestroy() {
        // After the context is cleared, show must not be called again, since the image-size
        // helpers read it.
        context = null;
        this.removeAllViews();
    }

    public RelativeLayout headerLayout;
    public ImageView expandArrow;
    public RelativeLayout singleItemLayout;
    public ImageView singleItemImage;
    public ChineseLabel singleItemTitle;
    public RelativeLayout multiItemLayout;
    public RelativeLayout detailLayout;
    public EnglishLabel priceLabel;
    public EnglishLabel orderIdLabel;

    /**
     * One shared instance serves every goods view. Field initializers run right after the super
     * constructor and before the constructor body, so bindListeners already sees it.
     */
    private GoodsClickListener goodsClickListener = new GoodsClickListener();

    public Context context;
}
