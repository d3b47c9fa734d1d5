/*
 * Feeds a list view with cart rows. Each CartComponent is mapped by its runtime class to one of
 * eight view types, and getView creates or recycles the matching cart view and binds the component
 * to it. The fragment is passed in as the listener for shop clicks, goods actions, invalid-goods
 * deletion and clearing. setData replaces the list and sets whether goods views reload images;
 * destroy drops the held references.
 */
package unnamed;

import android.content.Context;
import android.taobao.imagebinder.ImageBinder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.taobao.apad.cart.ui.CartFragment;
import com.taobao.apad.cart.view.CartBundleBottomView;
import com.taobao.apad.cart.view.CartGoodsView;
import com.taobao.apad.cart.view.CartInvalidGoodsView;
import com.taobao.apad.cart.view.CartInvalidTailView;
import com.taobao.apad.cart.view.CartInvalidTitleView;
import com.taobao.apad.cart.view.CartOrderHeadView;
import com.taobao.apad.cart.view.CartPageEndView;
import com.taobao.apad.cart.view.CartShopView;

import java.util.List;

public class CartAdapter extends BaseAdapter {
    private CartFragment cartFragment;
    private Context context;
    private ImageBinder imageBinder;
    /**
     * May be null; getCount, getItem and getItemViewType all treat null as an empty list.
     */
    private List<CartComponent> items;
    /**
     * Passed to both goods view types on each bind; starts true.
     */
    private boolean updateImage;

    public CartAdapter(Context context, ImageBinder imageBinder, CartFragment cartFragment, List<CartComponent> items) {
        this.context = context;
        this.imageBinder = imageBinder;
        this.cartFragment = cartFragment;
        this.items = items;
        updateImage = true;
    }

    /**
     * Returning false makes the list view ask isEnabled for each row, which is how bundle rows
     * become unclickable.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Positions at or past the last index are clamped to the last item; for a list of 5, position
     * 7 returns items.get(4).
     */
    @Override
    public Object getItem(int position) {
        if (items == null) {
            return null;
        }
        int max = items.size() - 1;
        int i = position >= max ? max : position;
        return items.get(i);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Must equal the number of distinct values getItemViewType returns for known rows, 0 through
     * 7, or the list view cannot keep a recycle pool for each of them.
     */
    @Override
    public int getViewTypeCount() {
        return 8;
    }

    /**
     * The instanceof checks run in this order and the first match wins. A null item, an
     * out-of-range position or an unmapped class gives -1.
     */
    @Override
    public int getItemViewType(int position) {
        int type = -1;
        if (items == null || position > items.size() - 1) {
            return type;
        }
        CartComponent component = items.get(position);
        if (component == null) {
            return -1;
        }
        if (component instanceof ShopBlockComponent) {
            return 0;
        }
        if (component instanceof GoodsCellComponent) {
            return 1;
        }
        if (component instanceof OrderBlockComponent) {
            return 2;
        }
        if (component instanceof BundleComponent) {
            return 3;
        }
        if (component instanceof InvalidTitleComponent) {
            return 4;
        }
        if (component instanceof TipComponent) {
            return 5;
        }
        if (component instanceof GoodsCellViewComponent) {
            return 6;
        }
        if (component instanceof TitleComponent) {
            return 7;
        }
        return -1;
    }

    /**
     * A new view is built only when no recycled one is given. The list view recycles views per
     * type, so a recycled view's holder already has the field for this type filled. Each branch
     * then rebinds the current item, because a recycled view still shows the data of its previous
     * row.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        Object viewTag;
        int type = getItemViewType(position);
        if (convertView == null) {
            // Only the field matching the type is set. The holder is stored as the view's tag so
            // that recycled views can find their typed view again.
            viewTag = new ViewHolder2();
            if (type == 0) {
                ((ViewHolder2) viewTag).shopView = new CartShopView(parent, context);
                view = ((ViewHolder2) viewTag).shopView;
            } else if (type == 1) {
                ((ViewHolder2) viewTag).goodsView = new CartGoodsView(context);
                view = ((ViewHolder2) viewTag).goodsView;
            } else if (type == 2) {
                ((ViewHolder2) viewTag).orderHeadView = new CartOrderHeadView(context);
                view = ((ViewHolder2) viewTag).orderHeadView;
            } else if (type == 3) {
                ((ViewHolder2) viewTag).bundleBottomView = new CartBundleBottomView(context);
                view = ((ViewHolder2) viewTag).bundleBottomView;
            } else if (type == 4) {
                ((ViewHolder2) viewTag).invalidTitleView = new CartInvalidTitleView(context);
                view = ((ViewHolder2) viewTag).invalidTitleView;
            } else if (type == 5) {
                ((ViewHolder2) viewTag).pageEndView = new CartPageEndView(context, parent);
                view = ((ViewHolder2) viewTag).pageEndView;
            } else if (type == 6) {
                ((ViewHolder2) viewTag).invalidGoodsView = new CartInvalidGoodsView(context);
                view = ((ViewHolder2) viewTag).invalidGoodsView;
            } else if (type == 7) {
                ((ViewHolder2) viewTag).invalidTailView = new CartInvalidTailView(context, parent);
                view = ((ViewHolder2) viewTag).invalidTailView;
            } else {
                // Reached for type -1, meaning a component class the adapter does not map.
                throw new RuntimeException("unsupported view type:" + type);
            }
            view.setTag(viewTag);
        } else {
            view = convertView;
            viewTag = (ViewHolder2) view.getTag();
        }
        if (type == 0) {
            CartShopView shopView = ((ViewHolder2) viewTag).shopView;
            shopView.setOnShopClickListener(cartFragment);
            shopView.setData((ShopBlockComponent) getItem(position));
            shopView.setPosition(position);
            return shopView;
        } else if (type == 1) {
            CartGoodsView goodsView = ((ViewHolder2) viewTag).goodsView;
            goodsView.setImageBinder(imageBinder);
            goodsView.setOnShopChildActionListener(cartFragment);
            // Reflects the flag from the latest setData or setUpdateImage call.
            goodsView.setUpdateImage(updateImage);
            goodsView.setData((GoodsCellComponent) getItem(position));
            return goodsView;
        } else if (type == 2) {
            CartOrderHeadView orderView = ((ViewHolder2) viewTag).orderHeadView;
            orderView.setData((OrderBlockComponent) getItem(position));
            return orderView;
        } else if (type == 3) {
            CartBundleBottomView bundleView = ((ViewHolder2) viewTag).bundleBottomView;
            bundleView.setData((BundleComponent) getItem(position));
            return bundleView;
        } else if (type == 4) {
            CartInvalidTitleView invalidTitleView = ((ViewHolder2) viewTag).invalidTitleView;
            invalidTitleView.setData((InvalidTitleComponent) getItem(position));
            return invalidTitleView;
        } else if (type == 5) {
            // Type 5 rows carry a TipComponent, and type 7 rows carry the TitleComponent that
            // closes the invalid-goods section.
            CartPageEndView pageEndView = ((ViewHolder2) viewTag).pageEndView;
            pageEndView.setData((TipComponent) getItem(position));
            return pageEndView;
        } else if (type == 6) {
            CartInvalidGoodsView invalidGoodsView = ((ViewHolder2) viewTag).invalidGoodsView;
            invalidGoodsView.setImageBinder(imageBinder);
            invalidGoodsView.setOnInvalidGoodDeleteListener(cartFragment);
            invalidGoodsView.setUpdateImage(updateImage);
            invalidGoodsView.setData((GoodsCellViewComponent) getItem(position));
            return invalidGoodsView;
        } else if (type != 7) {
            return null;
        } else {
            CartInvalidTailView invalidTailView = ((ViewHolder2) viewTag).invalidTailView;
            invalidTailView.setOnInvalidGoodsClearListener(cartFragment);
            invalidTailView.setData((TitleComponent) getItem(position));
            return invalidTailView;
        }
    }

    /**
     * Rows holding a BundleComponent (type 3) are not selectable; all other rows are.
     */
    @Override
    public boolean isEnabled(int position) {
        if (getItemViewType(position) == 3) {
            return false;
        }
        return true;
    }

    /**
     * Stores the given list by reference, without copying it, and asks the list view to redraw
     * through notifyDataSetChanged.
     */
    public void setData(List<CartComponent> data, boolean updateImage) {
        this.items = data;
        this.updateImage = updateImage;
        notifyDataSetChanged();
    }

    /**
     * Unlike setData, this does not notify, so the new value applies only to rows bound after the
     * next redraw.
     */
    public void setUpdateImage(boolean updateImage) {
        this.updateImage = updateImage;
    }

    /**
     * Clears the references to the context, fragment, list and binder; afterwards getCount reports
     * 0.
     */
    public void destroy() {
        this.context = null;
        this.cartFragment = null;
        this.items = null;
        if (this.imageBinder != null) {
            this.imageBinder = null;
        }
    }

    /**
     * Per-view cache stored in the view's tag. Exactly one field is non-null: the one for the type
     * the view was created as.
     */
    class ViewHolder2 {
        CartShopView shopView;
        CartGoodsView goodsView;
        CartOrderHeadView orderHeadView;
        CartBundleBottomView bundleBottomView;
        CartInvalidTitleView invalidTitleView;
        CartPageEndView pageEndView;
        CartInvalidGoodsView invalidGoodsView;
        CartInvalidTailView invalidTailView;
    }
}
