/*
 * Lays out goods as a grid by making each list row a horizontal strip of cells. recalculateLayout
 * derives the column count, the gap between columns and the row count from screen width, padding,
 * spacing and the item size for the current orientation. getView reruns it before filling each
 * row. Rows are built with a RowTag holding one CellHolder per column and the orientation they
 * were made for, and are reused until that orientation changes.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.taobao.common.TaoToolBox;
import android.taobao.imagebinder.ImagePoolBinder;
import android.taobao.util.TaoLog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.apad.R;
import com.taobao.apad.activity.MainActivity;
import com.taobao.apad.core.APadApplication;

import java.util.ArrayList;
import java.util.List;

public class GoodsGridAdapter extends BaseAdapter {
    private Context context;
    private List<GoodsItem> goods;
    private ImagePoolBinder imageBinder;
    private LayoutInflater inflater;
    private int columnCount;
    private int rowCount;
    private int columnGap;
    private int landscapeItemSize;
    private int portraitItemSize;
    private int horizontalPadding;
    private int itemSpacing;

    public GoodsGridAdapter(Context context, ImagePoolBinder imageBinder, List<GoodsItem> goods) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.imageBinder = imageBinder;
        this.goods = goods;

        // Reads pixel sizes once, then runs the first layout pass so rowCount is set before
        // getCount is asked.
        initDimensions(goods);

        TaoLog.Logi("ShopAllActivityGoodsByItemIdsGridViewAdapter", "listview count: " + rowCount);
    }

    private boolean isLandscape() {
        return MainActivity.getInstance().getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE;
    }

    private void initDimensions(List<GoodsItem> goods) {
        landscapeItemSize = context.getResources()
                .getDimensionPixelSize(R.dimen.shop_all_grid_view_item_width_landscape);
        portraitItemSize =
                context.getResources().getDimensionPixelSize(R.dimen.shop_all_grid_view_item_width);

        horizontalPadding = context.getResources().getDimensionPixelSize(R.dimen.shop_all_left) +
                context.getResources().getDimensionPixelSize(R.dimen.shop_all_right);

        itemSpacing =
                context.getResources().getDimensionPixelSize(R.dimen.shop_all_grid_view_horizontal_spacing);

        recalculateLayout();

    }

    private void recalculateLayout() {
        int margin;
        int itemSize;
        int oldColumnCount = columnCount;
        int oldColumnGap = columnGap;
        int oldRowCount = rowCount;
        int screenWidth = APadApplication.getScreen().width;
        if (isLandscape()) {
            itemSize = landscapeItemSize;
        } else {
            itemSize = portraitItemSize;
        }

        // Fits n items and n−1 spacings into the usable width by solving n·size + (n−1)·spacing ≤
        // width − padding as (width − padding + spacing) / (spacing + size). E.g. width 1280,
        // padding 40, spacing 20 and size 200 give 1260 / 220 = 5 columns.
        columnCount = (screenWidth - horizontalPadding + itemSpacing) / (itemSpacing + itemSize);
        // Leftover width is spread over the n−1 gaps, so the gap can be wider than itemSpacing;
        // with the numbers above, (1280 − 40 − 1000) / 4 = 60 px.
        margin = (screenWidth - horizontalPadding - itemSize * columnCount) / (columnCount - 1);
        columnGap = margin;

        if (goods == null) {
            rowCount = 0;
        } else {
            // Rounds up so a partial last row is kept, e.g. 12 goods over 5 columns give ceil(2.4)
            // = 3 rows.
            rowCount = (int) Math.ceil(goods.size() / (1.0 * columnCount));
        }
        // Observers are notified only when a value changed, so rebinding with an unchanged layout
        // causes no extra refresh.
        if (columnCount != oldColumnCount || columnGap != oldColumnGap || rowCount != oldRowCount) {
            this.notifyDataSetChanged();
        }

    }

    @Override
    public int getCount() {
        // The count is rows, not goods; a null list gives no rows.
        return goods == null ? 0 : rowCount;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // 创建一行商品Item
    private void buildRow(LinearLayout rowLayout) {
        rowLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        rowLayout.setBackgroundResource(0);
        RowTag rowTag = new RowTag();
        // The orientation is recorded so getView can tell when a recycled row was built for the
        // other item size.
        rowTag.orientation = getOrientation();
        // 每行有columnCount列
        for (int i = 0; i < columnCount; i++) {
            LinearLayout itemLayout = (LinearLayout) inflater.inflate(R.layout.goods_grid_item, null);

            CellHolder cellHolder = new CellHolder();

            TextView titleView = (TextView) itemLayout.findViewById(R.id.goods_title);
            TextView priceView = (TextView) itemLayout.findViewById(R.id.goods_price);
            ImageView imageView = (ImageView) itemLayout.findViewById(R.id.goods_image);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Only cells after the first get a left margin, so gaps fall between cells and a row
            // spans n·size + (n−1)·gap.
            if (i > 0) {
                params.setMargins(columnGap, 0, 0, 0);
            }
            int itemSize;
            if (isLandscape()) {
                itemSize = landscapeItemSize;
            } else {
                itemSize = portraitItemSize;
            }
            params.width = itemSize;

            imageView.getLayoutParams().width = itemSize;
            imageView.getLayoutParams().height = itemSize;

            cellHolder.itemView = itemLayout;
            cellHolder.image = imageView;
            cellHolder.titleView = titleView;
            cellHolder.priceView = priceView;

            rowTag.cells.add(cellHolder);

            rowLayout.addView(itemLayout, params);
        }

        rowLayout.setTag(rowTag);
    }

    // 绘制一行(行)
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recomputed on every bind, so a new orientation is picked up before cells are filled.
        recalculateLayout();

        LinearLayout rowLayout = null;

        if (convertView == null) {
            rowLayout = new LinearLayout(context);
            buildRow(rowLayout);
        } else {
            rowLayout = (LinearLayout) convertView;
        }

        // 检测屏幕状态
        RowTag tag = (RowTag) rowLayout.getTag();
        // A row built for the other orientation has cells of the wrong size, so a fresh row
        // replaces it.
        if (tag.orientation != getOrientation()) {

            rowLayout = new LinearLayout(context);
            buildRow(rowLayout);
            tag = (RowTag) rowLayout.getTag();
        }

        // Row position maps to its first goods index, e.g. row 2 with 5 columns starts at goods
        // 10.
        int goodsIndex = position * columnCount;

        for (int i = 0; i < columnCount; i++) {
            CellHolder holder = tag.cells.get(i);
            LinearLayout layout = holder.itemView;
            TextView tvName = holder.titleView;
            TextView tvPrice = holder.priceView;
            ImageView img = holder.image;

            // Cells past the end are hidden, e.g. 12 goods in 5 columns leave the last three cells
            // of row 2 gone.
            if (goods == null || goodsIndex >= goods.size()) {
                layout.setVisibility(View.GONE);
            } else {
                layout.setVisibility(View.VISIBLE);
                GoodsItem goodsItem = goods.get(goodsIndex);

                tvName.setText(goodsItem.getTitle());
                tvPrice.setText("¥" + formatPriceStr(goodsItem.getSalePrice()));

                // The picture size is taken from the large item width dimension in both
                // orientations.
                String url = TaoToolBox.picUrlProcess(goodsItem.getPicUrl(), ImageUrlUtils.
                        getValidImageSize(APadApplication.me().getResources().
                                getDimensionPixelSize(R.dimen.shop_all_grid_view_item_width_large)));
                boolean imageBound = imageBinder.setImageDrawable(url, img);
                if (imageBound) {
                    img.setBackgroundResource(R.drawable.goods_image_default);
                }
                // A new listener on each bind makes a reused cell open the goods it now shows.
                img.setOnClickListener(new GoodsClickListener(this, goodsItem));

                goodsIndex++;
            }

        }

        return rowLayout;

    }

    /**
     * The orientation a row was built for and its cells in column order.
     */
    class RowTag {
        public int orientation;
        public List<CellHolder> cells = new ArrayList<CellHolder>();

        private RowTag() {
        }
    }

    class CellHolder extends RowTag {
        public LinearLayout itemView;
        public ImageView image;
        public TextView titleView;
        public TextView priceView;

        private CellHolder() {
            super();
        }
    }

    private int getOrientation() {
        return MainActivity.getInstance().getResources().getConfiguration().orientation;
    }

    /**
     * Pads or cuts a price to exactly two decimals without rounding: empty becomes 0.00, 12
     * becomes 12.00, 12.5 becomes 12.50 and 12.345 becomes 12.34. A price already ending in two
     * decimals is returned unchanged.
     */
    public static String formatPriceStr(String priceStr) {
        if (StringUtils3.isEmpty(priceStr)) {
            priceStr = "0.00";
        } else if (!priceStr.contains(".")) {
            priceStr = priceStr + ".00";
        } else {
            if (priceStr.indexOf(".") != priceStr.length() - 3) {
                String temp = priceStr.substring(priceStr.indexOf("."));
                if (temp.length() > 3) {
                    priceStr = priceStr.substring(0, priceStr.indexOf(".") + 3);
                } else if (temp.length() < 3) {
                    for (; ; ) {
                        if (priceStr.indexOf(".") != priceStr.length() - 3) {
                            priceStr = priceStr + "0";
                        } else {
                            break;
                        }
                    }
                }
            }
        }
        return priceStr;
    }

}
