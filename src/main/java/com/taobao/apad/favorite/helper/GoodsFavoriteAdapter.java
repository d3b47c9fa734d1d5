/*
 * List adapter that shows favorited goods, one row per ItemDataObject that wraps a favorites
 * response entry. getView reuses a row view only when its holder was built for the current screen
 * orientation and is not flagged for re-inflation. Otherwise it creates a fresh row through
 * createListItemView. Each bind fills the title, price, promotion and store icons, the image and
 * the invalid-item state. It also sets the delete icon's visibility from the shared edit mode and
 * tags it with a DeleteTag. changeEditModel and removeIndex refresh the list through
 * notifyDataSetChanged; setEditModel does not.
 */
package com.taobao.apad.favorite.helper;

import android.content.Context;
import android.taobao.common.TaoToolBox;
import android.taobao.imagebinder.ImageBinder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.taobao.apad.R;
import com.taobao.apad.core.APadApplication;
import com.taobao.apad.view.ChineseLabel;
import com.taobao.apad.view.EnglishLabel;
import com.veltara.common.dataobject.ItemDataObject;
import com.veltara.datalogic.ListBaseAdapter;
import com.veltara.datalogic.ViewHolder;

import cyvolor.com.taobao.wap.rest2.fav.ComTaobaoWapRest2FavResponseDataResultResultList;

import unnamed.GoodsFavoriteDeleteClickListener;
import unnamed.ImageSizeUtils;
import unnamed.ViewTag;

public class GoodsFavoriteAdapter extends ListBaseAdapter {
    /**
     * Placeholder image URL used when an item's image field is null or blank.
     */
    public static final String NO_PIC_URL_80 = "http://static.example/mw/s/common/icons/nopic/nopic-80.png";
    private static final String TAG = GoodsFavoriteAdapter.class.getSimpleName();
    /**
     * Fade-in from 10% to full opacity. The constructor sets its duration to 200 ms, and it runs
     * on the delete icon of each row bound while edit mode is on.
     */
    private Animation alphaAnimationShow = new AlphaAnimation(0.1f, 1.0f);
    private boolean editModel = false;
    /**
     * One listener instance is shared by every row's delete icon. It is built with this adapter,
     * and each row is told apart by the DeleteTag on the clicked view.
     */
    private View.OnClickListener onClickListener = new GoodsFavoriteDeleteClickListener(this);
    public FavGoodsDeleteHandler mFavGoodsDeleteHandler;
    private ImageBinder mImagePoolBinder;
    /**
     * Pixel size requested from picUrlProcess. It comes from the fav_goods_image_size dimension
     * passed through ImageSizeUtils once, at construction.
     */
    private int mImageSize;

    /**
     * Set as the tag of each row's delete icon on every bind, carrying the row's current position
     * and row view.
     */
    public class DeleteTag {
        public int position;
        public View view;

        public DeleteTag(int pos, View v) {
            this.position = pos;
            this.view = v;
        }
    }

    public interface FavGoodsDeleteHandler {
        void deleteFavGoods(ViewTag viewTag);
    }

    /**
     * Row holder stored as the row view's tag. orientation records the configuration when the row
     * was built, and needInflate, when true, makes getView discard the row.
     */
    public class FavorityGoodsListViewHolder extends ViewHolder {
        public ImageView deleteImage;
        public ImageView goodsImage;
        public ChineseLabel invalidItemWordView;
        public boolean needInflate;
        public long numId;
        public int orientation;
        public EnglishLabel price;
        public ImageView promotionIcon;
        public ChineseLabel title;
        public ImageView tmallIcImage;
    }

    public GoodsFavoriteAdapter(Context context, FavGoodsDeleteHandler favGoodsDeleteHandler, ImageBinder mImagePoolBinder) {
        super(context, R.layout.favorite_goods_item);
        this.mImagePoolBinder = mImagePoolBinder;
        this.alphaAnimationShow.setDuration(200);
        this.mFavGoodsDeleteHandler = favGoodsDeleteHandler;
        this.mImageSize = ImageSizeUtils.getImageSize(context.getResources().getDimensionPixelSize(R.dimen.fav_goods_image_size));
    }

    /**
     * getView is overridden and does its own inflating and binding, so these base hooks return
     * null and do nothing.
     */
    @Override
    protected ViewHolder view2Holder(View convertView) {
        return null;
    }

    @Override
    protected void bindView(ViewHolder viewHolder, ItemDataObject dataObject) {
    }

    private View createListItemView() {
        // Inflating with a null parent returns the row root itself, which getView returns as the
        // row.
        View convertView = mInflater.inflate(mResource, null);
        new FavorityGoodsListViewHolder();
        FavorityGoodsListViewHolder holder = new FavorityGoodsListViewHolder();
        holder.goodsImage = (ImageView) convertView.findViewById(R.id.fav_goods_image);
        holder.tmallIcImage = (ImageView) convertView.findViewById(R.id.fav_goods_tmall_icon);
        holder.deleteImage = (ImageView) convertView.findViewById(R.id.fav_goods_delete);
        holder.title = (ChineseLabel) convertView.findViewById(R.id.fav_goods_title);
        holder.price = (EnglishLabel) convertView.findViewById(R.id.fav_goods_price);
        holder.invalidItemWordView = (ChineseLabel) convertView.findViewById(R.id.fav_goods_invalid_word);
        holder.promotionIcon = (ImageView) convertView.findViewById(R.id.fav_goods_promotion_icon);
        // Records the orientation at build time so getView can tell that a recycled row was built
        // before a rotation.
        holder.orientation = getOrientation();
        convertView.setTag(holder);
        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Items that are not ItemDataObject are not bound, and the incoming convertView is
        // returned as it is, which may be null.
        Object obj = getItem(position);
        if (obj instanceof ItemDataObject) {
            // The wrapped data must be a favorites result-list entry, or this cast throws
            // ClassCastException.
            ComTaobaoWapRest2FavResponseDataResultResultList goods = (ComTaobaoWapRest2FavResponseDataResultResultList) ((ItemDataObject) obj).getData();
            View view;
            FavorityGoodsListViewHolder holder;
            // re-inflate when the recycled view is unusable or was built for another orientation
            if (convertView == null || !(convertView.getTag() instanceof FavorityGoodsListViewHolder)) {
                view = createListItemView();
            } else {
                holder = (FavorityGoodsListViewHolder) convertView.getTag();
                // A usable holder is still replaced when it is flagged or was built in another
                // orientation. For example, a portrait row recycled after rotating to landscape is
                // re-inflated.
                if (holder.needInflate || holder.orientation != getOrientation()) {
                    view = createListItemView();
                } else {
                    view = convertView;
                }
            }
            convertView = view;
            holder = (FavorityGoodsListViewHolder) view.getTag();
            holder.title.setText(goods.getTitle());
            // A null promotion price or the literal "false" means no promotion. For example,
            // "39.00" shows ￥39.00 with the promotion icon, and "false" shows the normal price
            // without it.
            if ("false".equals(goods.getPromotionPrice()) || goods.getPromotionPrice() == null) {
                holder.price.setText("￥" + goods.getPrice());
                holder.promotionIcon.setVisibility(View.GONE);
            } else {
                holder.price.setText("￥" + goods.getPromotionPrice());
                holder.promotionIcon.setVisibility(View.VISIBLE);
            }
            // The icon is hidden when userType is null, empty or "0", and shown for any other
            // value.
            if (TextUtils.isEmpty(goods.getUserType()) || "0".equals(goods.getUserType())) {
                holder.tmallIcImage.setVisibility(View.GONE);
            } else {
                holder.tmallIcImage.setVisibility(View.VISIBLE);
            }
            holder.numId = goods.getNumId();
            // Visibility is set on every bind because rows are recycled. In edit mode the fade-in
            // replays each time a row is bound.
            if (this.editModel) {
                holder.deleteImage.setVisibility(View.VISIBLE);
                holder.deleteImage.startAnimation(this.alphaAnimationShow);
            } else {
                holder.deleteImage.setVisibility(View.GONE);
            }
            // The tag is refreshed on every bind so a recycled view always carries its current
            // position.
            holder.deleteImage.setTag(new DeleteTag(position, view));
            holder.deleteImage.setOnClickListener(this.onClickListener);
            String imageUrl;
            // A blank image field, including whitespace only, uses the placeholder. Otherwise the
            // URL is resized for mImageSize.
            if (goods.getImg() == null || goods.getImg().trim().isEmpty()) {
                imageUrl = NO_PIC_URL_80;
            } else {
                imageUrl = TaoToolBox.picUrlProcess(goods.getImg(), this.mImageSize);
            }
            // When the binder reports false, the default goods drawable is shown instead.
            if (!this.mImagePoolBinder.setImageDrawable(imageUrl, holder.goodsImage)) {
                holder.goodsImage.setImageResource(R.drawable.goods_image_default);
            }
            // Status "0" dims the image to half opacity and shows the invalid label. Any other
            // status restores full opacity and hides the label, so recycled rows do not keep the
            // dimmed look.
            if ("0".equals(goods.getStatus())) {
                holder.goodsImage.setAlpha(0.5f);
                holder.invalidItemWordView.setVisibility(View.VISIBLE);
            } else {
                holder.goodsImage.setAlpha(1.0f);
                holder.invalidItemWordView.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    private int getOrientation() {
        // Reads the application-wide configuration rather than the adapter's context, so the same
        // value is used both when rows are built and when they are checked.
        return APadApplication.getInstance().getResources().getConfiguration().orientation;
    }

    /**
     * Toggles edit mode and notifies the list so each visible row re-binds and shows or hides its
     * delete icon.
     */
    public void changeEditModel() {
        if (this.editModel) {
            this.editModel = false;
        } else {
            this.editModel = true;
        }
        notifyDataSetChanged();
    }

    public boolean isEditModel() {
        return this.editModel;
    }

    /**
     * Changes the flag without notifying, so rows already on screen keep their old state until the
     * list next refreshes.
     */
    public void setEditModel(boolean editModel) {
        this.editModel = editModel;
    }

    public void removeIndex(int index) {
        // An out-of-range index such as -1 or getCount() removes nothing, but the list is still
        // told to refresh.
        if (index >= 0 && index < getCount()) {
            this.mData.remove(index);
        }
        notifyDataSetChanged();
    }
}
