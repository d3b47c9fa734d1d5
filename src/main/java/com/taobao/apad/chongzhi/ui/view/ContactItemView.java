/*
 * Row view for one contact. The constructor inflates the row layout into this view and then
 * injects the annotated fields from it, and the getters hand those views to the code that binds
 * the row. The file also declares the callback used when a contact is picked.
 */
package com.taobao.apad.chongzhi.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.apad.R;
import com.veltara.injector.InjectView;
import com.veltara.injector.SimpleInjector;

/**
 * 通讯录中的一个联系人，首字母分组头和上下分隔线由适配器控制显示
 */
public class ContactItemView extends RelativeLayout {
	@InjectView(R.id.contact_item_head)
	private LinearLayout itemHeadLayout;
	@InjectView(R.id.contact_item_name)
	private TextView name;
	@InjectView(R.id.contact_item_number)
	private TextView number;
	@InjectView(R.id.contact_item_top_sep)
	private View itemTopSep;
	@InjectView(R.id.contact_item_bottom_sep)
	private View itemBottomSep;

	public ContactItemView(Context context) {
		this(context, null);
	}

	public ContactItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// With attachToRoot true, the layout's views are added under this RelativeLayout, so
		// injection finds them among its children; the fields stay null unless injection runs
		// after inflation.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.contact_item_view, this, true);
		SimpleInjector.injectViewMembers(this, view);
	}

	/**
	 * 选中联系人的回调
	 */
	public static interface ContactSelectListener {
		public void onContactSelected(int position, CharSequence name, CharSequence number);
	}

	public LinearLayout getItemHeadLayout() {
		return itemHeadLayout;
	}

	public TextView getName() {
		return name;
	}

	public TextView getNumber() {
		return number;
	}

	public View getItemTopSep() {
		return itemTopSep;
	}

	public View getItemBottomSep() {
		return itemBottomSep;
	}
}
