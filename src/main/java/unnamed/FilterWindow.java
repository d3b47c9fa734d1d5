/*
 * Builds the filter drop-down anew on every show. It sizes the dialog, loads options from saved
 * selections or else from a config switch, adds a footer with low and high price fields, restores
 * saved prices, and wires the listeners. Selections and prices are written through
 * VersionedPreferences on Complete and read back on the next show.
 */
package unnamed;

import com.taobao.apad.R;
import android.content.Context;
import android.taobao.util.TaoLog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.taobao.apad.core.APadApplication;

public class FilterWindow {
	private Context context = null;
	private DropDownDialog window = null;

	/**
	 * Package-visible, along with the fields below, so the listener classes can reach them.
	 */
	ExpandableListView listView;
	RateGroupAdapter adapter;
	private TextView resetView;
	EditText lowPriceEdit;
	EditText highPriceEdit;
	Button completeButton;

	/**
	 * Given the filter map when Complete is tapped.
	 */
	CompleteCallback listener = null;

	public FilterWindow(Context context) {
		this.context = context;
	}

	/**
	 * init runs on every call, so each show gets a new dialog and adapter.
	 */
	public void showAsDropDown(View anchor, CompleteCallback listener) {
		this.listener = listener;

		init();
		window.showAsDropDownFiler(anchor);
	}

	// 加载选中的项
	private boolean loadSelectedDatas() {
		// Returns true only when saved selection data existed and initData threw nothing. False
		// makes init fall back to the config list.
		boolean result = false;

		try {
			String data = VersionedPreferences.read("selectedItems", "");
			if (!TextUtils.isEmpty(data)) {
				adapter.initData(data);
				result = true;
			}
		} catch (Exception e) {
			TaoLog.Loge("FilterWindow", "loadSelectedDatas():" + e.toString());
		}

		return result;
	}

	// 保存选中的项
	final void saveSelectedDatas() {
		// An empty result is not written, so the earlier saved selections stay.
		String data = adapter.getDataJson();

		if (!TextUtils.isEmpty(data)) {
			try {
				VersionedPreferences.remove("selectedItems");
				VersionedPreferences.write("selectedItems", data);
			} catch (Exception e) {
				TaoLog.Loge("FilterWindow", "saveSelectedDatas():"
						+ e.toString());
			}
		}
	}

	/**
	 * Empty prices remove the start_price and end_price keys. lowPrice and hightPrice are written
	 * whatever the values, and those are the keys loadPriceDatas reads.
	 */
	public void savePriceDatas(String startPrice, String endPrice) {
		if (TextUtils.isEmpty(startPrice)) {
			try {
				VersionedPreferences.remove("start_price");
			} catch (Exception e) {
				TaoLog.Loge("FilterWindow", "savePriceDatas():" + e.toString());
			}
		}

		if (TextUtils.isEmpty(endPrice)) {
			try {
				VersionedPreferences.remove("end_price");
			} catch (Exception e) {
				TaoLog.Loge("FilterWindow", "savePriceDatas():" + e.toString());
			}
		}

		try {
			VersionedPreferences.write("lowPrice", startPrice);
			VersionedPreferences.write("hightPrice", endPrice);

		} catch (Exception e) {
			TaoLog.Loge("FilterWindow", "savePriceDatas():" + e.toString());
		}
	}

	/**
	 * Refills the price fields from saved values and copies each non-empty one into the adapter's
	 * selected data.
	 */
	public void loadPriceDatas() {
		try {
			String sPrice = VersionedPreferences.read("lowPrice", "");
			String ePrice = VersionedPreferences.read("hightPrice", "");
			if (!TextUtils.isEmpty(sPrice)) {
				lowPriceEdit.setText(sPrice);
				adapter.addSelectedData("start_price", sPrice);
			}

			if (!TextUtils.isEmpty(ePrice)) {
				highPriceEdit.setText(ePrice);
				adapter.addSelectedData("end_price", ePrice);
			}

		} catch (Exception e) {
			TaoLog.Loge("FilterWindow", "loadPriceDatas():" + e.toString());
		}
	}

	public void init() {
		int height = APadApplication.getScreen().height;
		height = height / 10 * 7;

		// Caps the dialog at ten list rows. For example, a 1280 px screen gives 896 px, but with
		// 60 px rows the cap of 600 px wins.
		int maxHeight = context.getResources().getDimensionPixelSize(
				R.dimen.filter_select_listview_itemheight) * 10;
		if (height > maxHeight) {
			height = maxHeight;
		}

		window = new DropDownDialog(R.layout.filter_selector, context
				.getResources().getDimensionPixelSize(R.dimen.actionbar_height),
				height);

		// Keeps the keyboard closed on open, and pans rather than resizes when a price field takes
		// focus.
		window.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		listView = (ExpandableListView) this.window
				.findViewById(R.id.filter_select_listview);
		adapter = new RateGroupAdapter(this.context);

		// Saved selections take precedence over the config default list.
		if (!loadSelectedDatas()) {
			String config = ConfigureSwitch.getConfig(
					"taobao_apad_v2_searchfilter", "filterList", "");
			adapter.initData(config);
		}

		View footer = LayoutInflater.from(context).inflate(
				R.layout.filter_select_listview_footer, null);
		// The footer is added before setAdapter and is not selectable.
		listView.addFooterView(footer, null, false);

		listView.setAdapter(adapter);
		listView.setOnTouchListener(new FilterTouchListener(this));

		lowPriceEdit = (EditText) footer.findViewById(R.id.low_price_edittext);
		highPriceEdit = (EditText) footer
				.findViewById(R.id.high_price_edittext);

		// Must run after both price fields are looked up, since it writes into them.
		loadPriceDatas();

		FilterPriceClickListener priceClickListener = new FilterPriceClickListener(
				this);

		lowPriceEdit.setOnClickListener(priceClickListener);
		highPriceEdit.setOnClickListener(priceClickListener);

		completeButton = (Button) this.window
				.findViewById(R.id.filter_complete_button);
		// Focus starts on the button rather than a price field.
		completeButton.requestFocus();
		completeButton.setOnClickListener(new FilterCompleteClickListener(this));

		resetView = (TextView) this.window.findViewById(R.id.filter_reset);
		resetView.setOnClickListener(new FilterResetClickListener(this));
	}

	/**
	 * Does not redraw the adapter; FilterResetClickListener does that after calling this.
	 */
	final void resetAll() {
		adapter.resetAll();

		lowPriceEdit.setText("");
		highPriceEdit.setText("");
	}

	public void dismiss() {
		if (window != null && window.isShowing()) {
			window.dismiss();
		}
	}

	/**
	 * Removes the saved selections and the start_price and end_price keys, then drops the dialog,
	 * views and callback. The next show's loadSelectedDatas finds no selections and loads the
	 * config list.
	 */
	public void destory() {
		try {
			VersionedPreferences.remove("selectedItems");
			VersionedPreferences.remove("start_price");
			VersionedPreferences.remove("end_price");
		} catch (Exception e) {
			TaoLog.Loge("FilterWindow", "destory():" + e.toString());
		}

		this.context = null;

		if (window != null) {
			if (window.isShowing()) {
				window.dismiss();
			}

			window = null;
		}

		listView = null;

		completeButton = null;

		lowPriceEdit = null;

		highPriceEdit = null;

		listener = null;
	}

}
