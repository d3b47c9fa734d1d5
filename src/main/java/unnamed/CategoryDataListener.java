/*
 * Reacts to a change in category data by rebuilding the view's category info. It then tells each
 * registered listener, in list order, that categories are loaded. A null listener list is skipped.
 */
package unnamed;

import com.taobao.apad.shop.view.ShopCategoryView;

public class CategoryDataListener implements DataChangeListener<Object> {

    final ShopCategoryView view;
    public CategoryDataListener(ShopCategoryView view){
        this.view = view;
    }

    @Override
    public void onDataChanged(Object data) {
        ShopCategoryView.refreshCategoryInfo(view);
        if (view.categoryLoadedListeners != null) {
            for (ShopCategoryView.OnCategoryLoadedListener listener : view.categoryLoadedListeners) {
                listener.onCategoryLoaded();
            }
        }
    }
}
