/*
 * Binds a list of Coupon objects to ListView rows. getCount, getItem and getItemId read the list
 * by position, with the id being the position itself. getView inflates coupon_list_item only when
 * no recycled row is given and caches its child views in a ViewHolder2 stored as the row's tag.
 * Each non-null coupon gets its name, its detail when non-empty, its logo loaded through the
 * shared ImagePoolBinder, and a click listener.
 */
package unnamed;

import android.content.Context;
import android.taobao.common.TaoToolBox;
import android.taobao.imagebinder.ImagePoolBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.apad.R;

import java.util.List;

public class CouponListAdapter extends BaseAdapter {
    /**
     * 网络资源的下载图片等的相关组件
     */
    private ImagePoolBinder imageBinder;
    /**
     * 用Context填充布局单元
     */
    private LayoutInflater inflater;

    private final Context context;

    /**
     * Holds the caller's list reference, so changes made to that list show up here; it must not be
     * null.
     */
    private List<Coupon> coupons;

    public CouponListAdapter(Context context, List<Coupon> coupons, ImagePoolBinder imageBinder) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.coupons = coupons;
        this.imageBinder = imageBinder;
    }

    @Override
    public int getCount() {
        return coupons.size();
    }

    @Override
    public Object getItem(int position) {
        return coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Coupon coupon = coupons.get(position);
        ViewHolder2 holder = null;
        // No row to recycle: inflate one and attach a new holder as its tag; otherwise the
        // recycled row's tag already holds one.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.coupon_list_item, parent, false);
            holder = new ViewHolder2();
            holder.imageView = (ImageView) convertView.findViewById(R.id.coupon_image);
            holder.titleView = ((TextView) convertView.findViewById(R.id.coupon_title_item));
            holder.detailView = ((TextView) convertView.findViewById(R.id.coupon_detail_item));
            holder.container = ((RelativeLayout) convertView.findViewById(R.id.coupon_item_contain));

            convertView.setTag(holder);
        }
        holder = (ViewHolder2) convertView.getTag();
        // A null entry skips all binding and returns the row as it is.
        if (coupon != null) {
            holder.titleView.setText(coupon.getName());
            if (StringUtils3.isNotEmpty(coupon.getDetail())) {
                holder.detailView.setText(coupon.getDetail());
                holder.detailView.setVisibility(View.VISIBLE);
            }
            // 加载头像
            String url = TaoToolBox.picUrlProcess(coupon.getLogoUrl(), 96);
            imageBinder.setImageDrawable(url, holder.imageView);
            // A new listener on every bind keeps a recycled row pointing at the coupon now shown
            // in it.
            holder.container.setOnClickListener(new CouponClickListener(this, coupon));
        }
        return convertView;
    }

    static class ViewHolder2 {
        ImageView imageView;
        TextView titleView;
        TextView detailView;
        RelativeLayout container;

        /**
         * The outer adapter can still call this private constructor because ViewHolder2 is nested
         * in it.
         */
        private ViewHolder2() {
        }
    }
}
