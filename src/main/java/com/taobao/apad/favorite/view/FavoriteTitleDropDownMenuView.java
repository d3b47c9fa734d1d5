/*
 * Title view that opens a drop-down list of menu items when tapped and reports the choice as a
 * boolean through FavoriteCallback. Only the constructor that takes items inflates the title
 * layout and stores the items. The menu popup is built lazily on the first click and reused
 * afterwards.
 */
package com.taobao.apad.favorite.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taobao.apad.R;

import unnamed.FavoriteCallback;

/**
 * 收藏夹标题 下拉组件
 */
public class FavoriteTitleDropDownMenuView extends FrameLayout implements View.OnClickListener, AdapterView.OnItemClickListener{
	private TextView titleView;
	private PopupWindow dropDownWindow;
	private String[] items;
	
	
	private FavoriteCallback menuListener;
	
	public void setOnMenuItemClick(FavoriteCallback listener){
		this.menuListener = listener;
	}
	
	public FavoriteTitleDropDownMenuView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public FavoriteTitleDropDownMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public FavoriteTitleDropDownMenuView(Context context){
		super(context);
	}
	
	/**
	 * Items must be non-null and non-empty, since the first item becomes the initial title.
	 */
	public FavoriteTitleDropDownMenuView(Context context, String[] items){
		super(context);
		initItems(items);
	}

	public void setTitle(String title){
		if(title != null){
			titleView.setText(title);
		}
	}
	
	private void initItems(String[] items){
		View contentView = LayoutInflater.from(getContext()).inflate(R.layout.favorite_drop_down_menu_title_view, null);
		titleView = (TextView)contentView.findViewById(R.id.favorite_title_drop_down_text);
		this.addView(contentView);
		// Taps on the inflated title layout, rather than on this frame, are what open the menu.
		contentView.setOnClickListener(this);
		this.items = items;
		
		setTitle(this.items[0]);
	}

	@Override
	public void onClick(View v) {
		// Built once from the items captured at construction; later clicks just show the same
		// popup again below this view.
		if(dropDownWindow == null){
			dropDownWindow = new PopupWindow(getContext());
			dropDownWindow.setWidth(LayoutParams.WRAP_CONTENT);
			dropDownWindow.setHeight(LayoutParams.WRAP_CONTENT);
			
			View menuView = LayoutInflater.from(getContext()).inflate(R.layout.favorite_drop_down_menu_view, null);
			ListView listView = (ListView)menuView.findViewById(R.id.favorite_drop_down_menu);
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), 
					R.layout.favorite_drop_down_menu_item_view, R.id.favorite_drop_down_menu_item_text, items);
			listView.setOnItemClickListener(this);
			listView.setAdapter(adapter);
			
			dropDownWindow.setContentView(menuView);
			// A background combined with outside-touchable and focusable lets a touch outside the
			// menu or the back key close it.
			dropDownWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.menu_bg));
			dropDownWindow.setOutsideTouchable(true);
			dropDownWindow.setFocusable(true);
		}
		
		dropDownWindow.showAsDropDown(FavoriteTitleDropDownMenuView.this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 reports true, position 1 reports false, and any other position reports true;
		// menuListener must be set before a row is clicked.
		switch(position){
			case 0:
				menuListener.callBackOfFav(true);
				break;
			case 1:
				menuListener.callBackOfFav(false);
				break;
			default:
				menuListener.callBackOfFav(true);
				break;
		}
		
		// The popup closes after the choice is reported, so each pick dismisses the menu.
		dropDownWindow.dismiss();
		
	}
}
