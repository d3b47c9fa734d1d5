/*
 * Shows an item's status text, stock count and a row of guarantee icons inside a layout that init
 * inflates once. setDataObject fills these parts from a GoodsSQGVO and may be called again for
 * each item. It empties the guarantee row first, then adds an icon when isTmall is set, followed
 * by one image per qualifying guarantee loaded through the passed ImageBinder.
 */
package com.taobao.apad.goods.ui.view;

import android.content.Context;
import android.taobao.common.TaoToolBox;
import android.taobao.imagebinder.ImageBinder;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.apad.R;
import com.taobao.apad.core.APadApplication;
import com.taobao.apad.goods.model.vo.GoodsSQGVO;

import unnamed.CollectionUtils;
import unnamed.ImageSizeUtils;
import unnamed.ItemDetailInfo;
import unnamed.StringUtils3;

/**
 * 显示状态、库存和保障信息的组件
 * 
 */
public class GoodsSQGView extends LinearLayout {

    private Context mContext;
    private TextView mStatusView;
    public TextView mQuantityView;
    private LinearLayout mGuaranteesView;

    public GoodsSQGView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public GoodsSQGView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodsSQGView(Context context) {
        this(context, null);
    }

    /**
     * The layout is inflated with this view as root and attached, so the three child views are
     * found in this view's own tree.
     */
    private void init(Context context) {
        mContext = context;
        this.setOrientation(HORIZONTAL);
        // 加载layout
        View view = LayoutInflater.from(mContext).inflate(R.layout.goods_item_sqg_style, this, true);
        mStatusView = (TextView) view.findViewById(R.id.goods_item_sqg_style_status);
        mQuantityView = (TextView) view.findViewById(R.id.goods_item_sqg_style_quantity);
        mGuaranteesView = (LinearLayout) view.findViewById(R.id.goods_item_sqg_style_guarantees);

    }

    public void setDataObject(GoodsSQGVO goodsSQGVO, ImageBinder binder) {
        // Emptied before anything else, including the null case, so icons from a previous item do
        // not stay.
        if (mGuaranteesView.getChildCount() > 0) {
            mGuaranteesView.removeAllViews();
        }
        // A null object hides all three parts.
        if (goodsSQGVO == null) {
            mStatusView.setVisibility(View.GONE);
            mQuantityView.setVisibility(View.GONE);
            mGuaranteesView.setVisibility(View.GONE);
        } else {
            if (goodsSQGVO.mQuantity != null) {
                mQuantityView.setText("库存 " + goodsSQGVO.mQuantity + " 件");
                mQuantityView.setVisibility(View.VISIBLE);
            } else {
                mQuantityView.setVisibility(View.GONE);
            }
            // A null status leaves the status view's visibility as it was before this call.
            if (goodsSQGVO.mStatus != null) {
                mStatusView.setText(goodsSQGVO.mStatus);
                mStatusView.setVisibility(View.VISIBLE);
            }
            mGuaranteesView.setVisibility(View.VISIBLE);
            if (goodsSQGVO.isTmall) {
                LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                ImageView imageView = new ImageView(mContext);
                imageView.setLayoutParams(layoutParams);
                imageView.setBackgroundResource(R.drawable.goods_detail_tmallicon);
                mGuaranteesView.addView(imageView);
            }
            // Guarantee images are added only when a binder is given, since the binder loads them.
            if (CollectionUtils.isNotEmptyList(goodsSQGVO.guarantees) && binder != null) {
                for (ItemDetailInfo.ItemData.GuaranteeInfo.GuaranteeItem guaranteesItem : goodsSQGVO.guarantees) {
                    // Items with an empty icon URL, or with the title 7天退货, get no image.
                    if (StringUtils3.isNotEmpty(guaranteesItem.icon)
                            //去除七天退货的icon规则
                            && (!guaranteesItem.title.equals("7天退货"))) {
                        ImageView imageView = new ImageView(mContext);
                        // The display size in dp comes from the URL: 64 when it contains "190",
                        // otherwise 24.
                        int dpSize = getImageSize(guaranteesItem.icon);
                        // 请求的图片尺寸与显示尺寸分开计算
                        int cdnSize = 70;
                        int pxSize;
                        // Above density 1.0 the requested image is twice the dp size and the view
                        // is dp times density in px. For example, 24 dp at density 1.5 requests 48
                        // and shows 36 px. Otherwise the request stays 70 and px equals dp.
                        if (APadApplication.getScreen().density > 1.0f) {
                            cdnSize = Float.valueOf(dpSize * 2).intValue();
                            pxSize = Float.valueOf(dpSize * APadApplication.getScreen().density).intValue();
                        } else {
                            pxSize = dpSize;
                        }
                        LayoutParams layoutParams = null;
                        // 24 dp icons are square. Others keep a fixed height of 64 px and only
                        // their width scales, for example 96 × 64 at density 1.5.
                        if (dpSize == 24) {
                            layoutParams = new LayoutParams(pxSize, pxSize);
                        } else {
                            layoutParams = new LayoutParams(pxSize, 64);
                        }

                        layoutParams.setMargins(3, 0, 3, 0);
                        layoutParams.gravity = Gravity.CENTER;
                        imageView.setLayoutParams(layoutParams);
                        imageView.setScaleType(ScaleType.FIT_CENTER);
                        // The icon URL is rewritten for the requested size before the binder loads
                        // it into the view.
                        binder.setImageDrawable(
                                TaoToolBox.picUrlProcess(guaranteesItem.icon, ImageSizeUtils.getImageCdnSize(cdnSize)),
                                imageView);
                        mGuaranteesView.addView(imageView);
                    }
                }
            }
        }
    }

    private int getImageSize(String url) {
        if (url.contains("190")) {
            return 64;
        } else {
            return 24;
        }
    }

}
