/*
 * Wraps a DropDownDialog that holds a ShopCategoryView sized from dimension resources, and
 * dismisses the dialog when the view reports completion. The dialog is built in the constructor
 * and rebuilt in showAsDropDown if destory has cleared it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.taobao.apad.R;
import com.taobao.apad.shop.view.ShopCategoryView;

public class ShopCategoryPopup {
	private ShopCategoryView categoryView;
	private Context context = null;
	private DropDownDialog popup = null;
	/**
	 * Field initializers run before the constructor body, so the init call in the constructor
	 * already sees this listener.
	 */
	private CompleteCallback completeListener =new DismissOnCompleteListener(this);

	public ShopCategoryPopup(Context context) {
		this.context = context;
		init();
	}

	public void showAsDropDown(View parent) {
		completeListener = null;
		if (popup != null) {
			popup.showAsDropDownL(parent);
		} else {
			init();
			popup.showAsDropDownL(parent);
		}

	}

	public void init() {
		popup = new DropDownDialog(R.layout.category_popup_layout,
				context.getResources().getDimensionPixelSize(
						R.dimen.category_width),
				context.getResources().getDimensionPixelSize(
						R.dimen.category_height));
		categoryView = (ShopCategoryView) popup.findViewById(R.id.category_container);
		categoryView.setOnCompleleListener(completeListener);
		

	}

	public void dismiss() {
		// Does nothing if the dialog has been cleared or is not showing.
		if (popup != null && popup.isShowing()) {
			popup.dismiss();
		}
	}

	public Dialog getContentView() {
		return popup;
	}
	
	
	public void destory() {
		this.context = null;
		if (popup != null) {
			if (popup.isShowing()) {
				popup.dismiss();
			}
			this.popup = null;
		}
		completeListener = null;
	}
}
