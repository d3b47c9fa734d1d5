/*
 * Grid adapter for shop items, where each list row is a horizontal LinearLayout of several item
 * cells, and the registered row manager supplies the cells per row, row count, spacing and
 * heights. getCount asks the row manager how many rows the data fills. getView builds or reuses a
 * row, maps the row to its first data index and binds each cell through bindView, hiding cells
 * past the end of the data. bindView fills picture, title, prices and sold count from an
 * AuctionItem, and formatPriceStr turns price text into a ￥ string with two decimals.
 * registerRowManager must come first, because getCount returns 0 until an initialised manager is
 * set.
 */
package com.taobao.apad.shop.helper;

import android.content.Context;
import android.content.res.Resources;
import android.taobao.common.TaoToolBox;
import android.taobao.util.TaoLog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.apad.R;
import com.taobao.apad.core.APadApplication;
import com.veltara.common.dataobject.ItemDataObject;
import com.veltara.datalogic.ExpandableListAdapter;
import com.veltara.datalogic.RichListRowManager;
import com.veltara.datalogic.ViewHolder;

import java.math.BigDecimal;
import java.util.List;

import unnamed.AuctionItem;
import unnamed.ImageUrlUtils;

/**
 * @Description 搜索界面结果适配器
 */
public class ShopItemGridAdapter extends ExpandableListAdapter {
    private static final String LOG_TAG = "ShopItemSearchResultGridAdapter";
    private Context mContext;
    private RichListRowManager mRowManager;
    private Resources res;
    /**
     * When true, bindView hides the sold-count view; it is read on each bind, so a change shows on
     * the next bind.
     */
    public boolean isAppleStore = false;

    public ShopItemGridAdapter(Context context, int res) {
        super(context, res);
        mContext = context;
        this.res = mContext.getResources();
    }

    public ShopItemGridAdapter(final Context context, final int res, final List<?> rows) {
        super(context, res, rows);
        mContext = context;
        this.res = mContext.getResources();
    }

    @Override
    public void registerRowManager(RichListRowManager manager) {
        // Kept here because getCount and getView read the manager directly.
        mRowManager = manager;
        super.registerRowManager(mRowManager);
        TaoLog.Logw(LOG_TAG, "registerRowManger");
    }

    @Override
    public int getCount() {
        // Without an initialised row manager or without data, the grid reports no rows, so getView
        // is not asked for any.
        if (mRowManager != null && mRowManager.isInited() && mData != null) {
            // 获取最大行数
            return mRowManager.getListRowCount(mData.size());
        } else {
            return 0;
        }
    }

    /**
     * 每一行是一个横向的LinearLayout，包含getListItemCountOfRow()个条目
     */
    @Override
    public View getView(int position, View v, ViewGroup parent) {
        // A recycled row is reused only when its child count matches the current cells per row, so
        // a 4-cell row is rebuilt when 3 cells are wanted.
        if (v == null || ((ViewGroup) v).getChildCount() != mRowManager.getListItemCountOfRow()) {
            // 如果view为null 或者 默认的数量不一样就由这里来设置
            v = new LinearLayout(mContext);
            ((LinearLayout) v).setOrientation(LinearLayout.HORIZONTAL);
            v.setPadding(mRowManager.getRealRowPadding(), 0, mRowManager.getRealRowPadding(), 0);
            for (int i = 0; i < mRowManager.getListItemCountOfRow(); i++) {
                View view = mInflater.inflate(mResource, null, false);
                int itemHeight;
                // With no fixed item height the new view has not been measured yet, so this value
                // is normally 0 until the measure below replaces it.
                if (mRowManager.getItemHeight() == 0) {// 没有指定高度的时候
                    itemHeight = view.getMeasuredHeight();
                } else {
                    itemHeight = mRowManager.getItemHeight();
                }
                TaoLog.Logw(LOG_TAG, "convert is new , itemHeight:" + itemHeight);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        itemHeight);
                params.gravity = Gravity.LEFT;
                int realItemSpace = mRowManager.getColumnSpacing();
                // 列间距平分到条目的左右两侧
                params.leftMargin = realItemSpace / 2;
                // The right margin takes the remainder so odd spacing is not lost: spacing 9 gives
                // left 4 and right 5.
                params.rightMargin = realItemSpace - params.leftMargin;
                view.setLayoutParams(params);
                ViewHolder holder = view2Holder(view);
                view.setTag(holder);
                if (mRowManager.getItemHeight() == 0) {// 没有指定高度的时候
                    // measure(0, 0) is an unspecified measure, so the cell reports its natural
                    // height, which is written into the params object the view already holds.
                    view.measure(0, 0);
                    params.height = view.getMeasuredHeight();
                }
                ((LinearLayout) v).addView(view);
                // Holders also go into the inherited holders list, which clear() empties.
                holders.add(holder);
                TaoLog.Logw(LOG_TAG,
                        "width:" + view.getWidth() + " measured:" + view.getMeasuredWidth() + " real:"
                                + mRowManager.getRealItemWidth());
            }
            // The row fills the parent's width and uses the fixed item height if one is set,
            // otherwise it wraps its content.
            v.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT,
                    mRowManager.getItemHeight() > 0
                    ? mRowManager.getItemHeight() : AbsListView.LayoutParams.WRAP_CONTENT));
        }
        ViewGroup list = (ViewGroup) v;
        // 行首元素的位置
        int rowFirstPosition = mRowManager.getRawPosition(position);
        // Walks the cells left to right, advancing the data index per cell: a row whose first
        // index is 6 shows items 6, 7 and 8 in a 3-cell row, and with 7 items cells for 7 and 8
        // are hidden.
        for (int i = 0; i < mRowManager.getListItemCountOfRow(); i++) {
            View item = list.getChildAt(i);
            if (rowFirstPosition < mData.size()) {
                ShopItemSearchResultViewHolder p = (ShopItemSearchResultViewHolder) item.getTag();
                ItemDataObject o = mData.get(rowFirstPosition);
                // The holder's bound data object is updated before binding, so each reused cell
                // points at the item it now shows.
                p.setDo(o);
                item.setVisibility(View.VISIBLE);
                bindView(p, o);
            } else {
                // Cells past the end of the data leave the layout but stay in the row for reuse.
                item.setVisibility(View.GONE);
            }
            rowFirstPosition++;
        }
        return v;
    }

    /**
     * Looks up the cell's child views once per inflated cell; getView stores the holder as the
     * view's tag and reads it back on each rebind.
     */
    @Override
    protected ViewHolder view2Holder(View view) {
        ShopItemSearchResultViewHolder holder = new ShopItemSearchResultViewHolder();

        holder.item_pic = (ImageView) view.findViewById(R.id.shop_item_search_result_item_pic);
        holder.item_title = (TextView) view.findViewById(R.id.shop_item_search_result_item_title);
        holder.new_price = (TextView) view.findViewById(R.id.shop_item_search_result_new_price);
        holder.old_price = (TextView) view.findViewById(R.id.shop_item_search_result_old_price);
        holder.tmall_icon = (ImageView) view.findViewById(R.id.shop_item_search_result_tmall_icon);
        holder.sales_volume = (TextView) view.findViewById(R.id.shop_item_search_result_sales_volume);
        return holder;
    }

    @Override
    protected void bindView(ViewHolder holder, ItemDataObject data) {
        // A null holder, null data or null AuctionItem is logged and leaves the cell showing its
        // earlier content.
        if (data == null || holder == null) {
            TaoLog.Loge(LOG_TAG, "param is null");
            return;
        }
        ShopItemSearchResultViewHolder item = (ShopItemSearchResultViewHolder) holder;
        TextView itemOldPrice = item.old_price;
        TextView itemNewPrice = item.new_price;
        TextView itemTitle = item.item_title;
        final AuctionItem mItem = (AuctionItem) data.getData();
        if (mItem == null) {
            TaoLog.Loge(LOG_TAG, "data is null");
            return;
        }
        // The picture URL asks for a size taken from the grid's picture dimension, passed through
        // getValidImageSize.
        int pictureSize = ImageUrlUtils.getValidImageSize(APadApplication.me().getResources()
                .getDimensionPixelSize(R.dimen.shop_item_grid_pic_size));
        // 显示图片
        String url = TaoToolBox.picUrlProcess(mItem.getPicUrl(), pictureSize);
        // If the image cannot be set from the URL, the default goods image is shown instead.
        if (!setImageDrawable(url, item.item_pic)) {
            item.item_pic.setImageResource(R.drawable.goods_image_default);
        }
        // 文字均取自api
        itemTitle.setText(mItem.getTitle());
        String new_price_str = null;
        String old_price_str = null;
        // 判断api返回两个price是否一致来决定删除线的显示
        if (String.valueOf(mItem.getReservePrice()) != null && mItem.getReservePrice() > 0) {
            double real_new_price = 0;
            try {
                real_new_price = mItem.getSalePrice();
            } catch (NumberFormatException ne) {
                TaoLog.Loge(LOG_TAG, "String to long error, new_price_str:" + mItem.getReservePrice());
            }
            if (real_new_price > 0) {
                old_price_str = String.valueOf(mItem.getReservePrice());
                new_price_str = String.valueOf(mItem.getSalePrice());
            } else {
                new_price_str = String.valueOf(mItem.getSalePrice());
            }
        } else {
            new_price_str = String.valueOf(mItem.getSalePrice());
        }
        // Each price string has the second unit text removed, gets the shop_price_unit prefix and
        // is then normalised by formatPriceStr.
        if (old_price_str != null) {
            old_price_str = old_price_str.replace(res.getString(R.string.shop_price_unit2), "");
            old_price_str = res.getString(R.string.shop_price_unit) + old_price_str;
            old_price_str = formatPriceStr(old_price_str);
        }
        if (new_price_str != null) {
            new_price_str = new_price_str.replace(res.getString(R.string.shop_price_unit2), "");
            new_price_str = res.getString(R.string.shop_price_unit) + new_price_str;
            new_price_str = formatPriceStr(new_price_str);
        }
        if (new_price_str != null) {
            // The old price is shown struck through only when it differs from the formatted new
            // price, as with ￥99.00 and ￥79.00; equal prices use INVISIBLE so the cell keeps its
            // layout space.
            if (old_price_str != null && !new_price_str.equals(old_price_str)) {
                SpannableString sp = new SpannableString(old_price_str);
                StrikethroughSpan ssp = new StrikethroughSpan();
                sp.setSpan(ssp, 0, old_price_str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                itemOldPrice.setText(sp);
                itemOldPrice.setVisibility(View.VISIBLE);
            } else {
                itemOldPrice.setVisibility(View.INVISIBLE);
            }
            itemNewPrice.setVisibility(View.VISIBLE);
            itemNewPrice.setText(new_price_str);
        } else {
            itemOldPrice.setVisibility(View.INVISIBLE);
            if (old_price_str != null) {
                itemNewPrice.setText(old_price_str);
            }
        }
        // This adapter hides the Tmall icon in every cell it binds.
        item.tmall_icon.setVisibility(View.GONE);
        String sold_str = res.getString(R.string.shop_item_sold_count);
        if (this.isAppleStore) {
            item.sales_volume.setVisibility(View.GONE);
        } else {
            item.sales_volume.setVisibility(View.VISIBLE);
        }
        // The sold count replaces each ? in the shop_item_sold_count text; the text is set even
        // when the view is hidden for isAppleStore.
        item.sales_volume.setText(sold_str.replace("?", mItem.getSold() + ""));
    }

    /**
     * Empties only the holder list; the data and the row manager are left as they are.
     */
    public void clear() {
        if (holders != null) {
            holders.clear();
        }
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    /**
     * 
     * @Description 货币格式化
     */
    public static String formatPriceStr(String price) {
        // Everything up to and including the first ￥ is dropped, the rest is parsed as a
        // BigDecimal and written with two decimals, cutting extra digits without rounding: "￥12"
        // gives ￥12.00, "￥12.5" gives ￥12.50 and "￥12.345" gives ￥12.34, while non-numeric text
        // makes the BigDecimal constructor throw NumberFormatException.
        if (isEmpty(price)) {
            return "￥0.00";
        }
        int index = price.indexOf("￥");

        if (index >= 0) {
            // A ￥ as the last character, as in "￥", also gives ￥0.00.
            if (price.length() - 1 <= index) {
                return "￥0.00";
            }

            price = price.substring(index + 1);
        }

        // toPlainString drops exponent notation, so 1E+3 becomes 1000 and the dot checks below see
        // plain digits.
        price = new BigDecimal(price).toPlainString();

        if (!price.contains(".")) {
            return "￥" + price + ".00";
        }
        if (price.indexOf(".") == price.length() - 3) {
            return "￥" + price;
        } else {
            String _tmp_ = price.substring(price.indexOf("."));
            if (_tmp_.length() > 3) {// 超过2位小数则截取前两位
                price = price.substring(0, price.indexOf(".") + 3);
            } else if (_tmp_.length() < 3) {
                // Adds zeros until the dot sits third from the end, so 3.5 becomes 3.50.
                for (; price.indexOf(".") != price.length() - 3;) {
                    price += "0";
                }
            }
            return "￥" + price;
        }
    }

    /**
     * Null and the empty string count as empty; whitespace does not.
     */
    public static boolean isEmpty(String s) {
        return s == null || "".equals(s);
    }

}
