/*
 * Search bar widget combining a text field, a goods/shop type drop-down, clear, search and scan
 * buttons, and a popup list of keyword suggestions. In goods mode each change to the text sends
 * the trimmed text to SearchSuggestBusiness. When results return, SearchBoxSuggestListener fills
 * suggestAdapter and shows suggestPopup, unless the destroyed flag is set. Enter, the search
 * button and a picked suggestion all report the keyword and the current searchType to the
 * OnSearchListener. Detaching or destory releases the popup, adapter and business object, and
 * reattaching builds a new business object with fresh listeners.
 */
package com.taobao.apad.view;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.taobao.apad.R;
import com.taobao.apad.activity.MainActivity;
import com.taobao.apad.business.SearchSuggestBusiness;

import java.util.ArrayList;

import cyvolor.com.taobao.search.api.getSuggest.ComTaobaoSearchApiGetSuggestRequest;

import unnamed.CodeScanFragment;
import unnamed.DialogRequest;
import unnamed.DropDownDialog;
import unnamed.KeyboardUtils;
import unnamed.KeywordCount;
import unnamed.KeywordCountAdapter;
import unnamed.SearchBoxEnableRunnable;
import unnamed.SearchBoxFocusListener;
import unnamed.StringUtils3;
import unnamed.ToastHelper;
import unnamed.UtLogger;
import unnamed.XRouter;

public class SearchBox extends FrameLayout implements TextWatcher,
		View.OnClickListener, View.OnKeyListener, AdapterView.OnItemClickListener {
	/**
	 * Starts at 1 and is set to 1 by the goods button and 2 by the shop button; only 1 triggers
	 * suggestion requests.
	 */
	public int searchType = 1;
	public EditText searchInput;
	private LinearLayout typeSelector;
	private TextView typeLabel;
	private ImageView typeArrow;
	private DropDownDialog typePopup;
	private android.widget.Button goodsTypeButton;
	private android.widget.Button shopTypeButton;
	private ImageView clearButton;
	private LinearLayout clearContainer;
	private TextView searchButton;
	private ImageView scanButton;
	/**
	 * Package-visible so SearchBoxSuggestListener can anchor, fill and show the popup directly.
	 */
	LinearLayout suggestAnchor;
	ListPopupWindow suggestPopup;
	KeywordCountAdapter suggestAdapter;
	private Context context;
	private OnSearchListener searchListener;

	private SearchSuggestBusiness suggestBusiness = new SearchSuggestBusiness();
	/**
	 * Set to true by detach, destory or hideFromWindow(true); the suggestion listener returns
	 * early while it is true.
	 */
	boolean destroyed = false;

	public SearchBox(Context context) {
		this(context, null);
	}

	public SearchBox(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * The adapter must exist before initViews hands it to the popup, and the listeners are
	 * registered last on the business object created at field initialisation.
	 */
	public SearchBox(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initAdapter();
		initViews();
		registerListeners();
	}

	private void initAdapter() {
		suggestAdapter = new KeywordCountAdapter(context,
				new ArrayList<KeywordCount>());
	}

	private void initViews() {
		View v = LayoutInflater.from(MainActivity.getInstance()).inflate(
				R.layout.search_box2, this, true);
		searchInput = (EditText) v.findViewById(R.id.textfield);

		searchInput.setOnKeyListener(this);
		searchInput.addTextChangedListener(this);
		searchInput
				.setOnFocusChangeListener(new SearchBoxFocusListener(this));
		typeSelector = (LinearLayout) v.findViewById(R.id.search_pull);
		typeSelector.setOnClickListener(this);
		typeLabel = (TextView) v.findViewById(R.id.search_item);
		typeArrow = (ImageView) v.findViewById(R.id.search_arrow);
		typePopup = new DropDownDialog(R.layout.search_type_popup,
				new LayoutParams(200, LayoutParams.WRAP_CONTENT));
		goodsTypeButton = (android.widget.Button) typePopup.findViewById(R.id.search_pull_buy);
		goodsTypeButton.setOnClickListener(this);
		goodsTypeButton.setPressed(true);
		shopTypeButton = (android.widget.Button) typePopup.findViewById(R.id.search_pull_shop);
		shopTypeButton.setOnClickListener(this);
		shopTypeButton.setPressed(false);
		clearButton = (ImageView) v.findViewById(R.id.clearButton);
		clearButton.setOnClickListener(this);
		clearContainer = (LinearLayout) v.findViewById(R.id.clearContainer);
		searchButton = (TextView) v.findViewById(R.id.searchButton);
		searchButton.setOnClickListener(this);

		// The clear container is shown only if the field already holds text, and afterTextChanged
		// keeps it in step later.
		if (StringUtils3.isNotEmpty(searchInput.getText().toString())) {
			clearContainer.setVisibility(View.VISIBLE);
		} else {
			clearContainer.setVisibility(View.GONE);
		}
		scanButton = (ImageView) v.findViewById(R.id.scan);
		scanButton.setOnClickListener(this);
		suggestAnchor = (LinearLayout) v.findViewById(R.id.suggestAnchor);
		suggestPopup = new ListPopupWindow(context);
		suggestPopup.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.popupbg));
		// The popup is five suggestion rows tall; for example, a 40 px row dimension gives 200 px.
		suggestPopup
				.setHeight(context.getResources().getDimensionPixelSize(R.dimen.prefix_popup_row_height)
						* 5);
		suggestPopup.setVerticalOffset(10);
		suggestPopup.setInputMethodMode(ListPopupWindow.INPUT_METHOD_NEEDED);
		suggestPopup.setAdapter(suggestAdapter);
		suggestPopup.setOnItemClickListener(this);
	}

	private void registerListeners() {
		suggestBusiness.addListener(new SearchBoxSuggestListener(this));
		suggestBusiness.addListener(new SearchBoxFailureListener(this));
		suggestBusiness.addListener(new SearchBoxErrorListener(this));
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only Enter is consumed by returning true; other keys go on to the EditText's default
		// handling.
		boolean ret = false;
		if (keyCode == KeyEvent.KEYCODE_ENTER) {
			final InputMethodManager m = (InputMethodManager) v.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (m.isActive()) {
				m.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
			}
			// The field is made unfocusable while the keyboard and popup are dismissed and the
			// search is dispatched, and it is made focusable again below.
			searchInput.setFocusable(false);
			if (suggestPopup != null && suggestPopup.isShowing()) {
				suggestPopup.dismiss();
			}
			String usrInput = searchInput.getText().toString().trim();

			// The input is trimmed first, so whitespace-only text counts as empty and shows a tip
			// instead of reaching the listener. With no listener set, non-empty text does nothing.
			if (StringUtils3.isNotEmpty(usrInput)) {
				if (this.searchListener != null)
					this.searchListener.onKeyEnterClick(searchType, v,
							usrInput);
			} else {
				ToastHelper.showTip("请输入搜索内容");
			}
			searchInput.requestFocus();
			searchInput.setFocusable(true);
			searchInput.setFocusableInTouchMode(true);
			ret = true;
		}
		return ret;
	}

	@Override
	public void onClick(final View v) {

		// Handles clicks from the type selector, both popup buttons, clear, search and scan; any
		// other id falls through with no effect.
		switch (v.getId()) {
		case R.id.search_pull_buy:
			searchType = 1;
			typeLabel.setText(context.getResources().getString(
					R.string.search_pull_goods));
			typePopup.dismiss();
			break;
		case R.id.search_pull_shop:
			searchType = 2;
			typeLabel.setText(context.getResources().getString(
					R.string.search_pull_shop));
			typePopup.dismiss();
			break;
		// The button for the current type is marked selected before the drop-down opens under the
		// arrow.
		case R.id.search_pull:
			updateTypeSelection(searchType);
			typePopup.showAsDropDown(typeArrow);
			break;
		case R.id.clearButton:
			// Clearing the text fires afterTextChanged, which hides the popup and the clear
			// container.
			searchInput.setText("");
			break;
		// Same sequence as Enter in onKey, without a return value.
		case R.id.searchButton:
			final InputMethodManager m = (InputMethodManager) v.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (m.isActive()) {
				m.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
			}
			searchInput.setFocusable(false);
			if (suggestPopup != null && suggestPopup.isShowing()) {
				suggestPopup.dismiss();
			}
			final String usrInput = searchInput.getText().toString().trim();

			if (StringUtils3.isNotEmpty(usrInput)) {
				if (this.searchListener != null)
					this.searchListener.onKeyEnterClick(searchType, v,
							usrInput);
			} else {
				ToastHelper.showTip("请输入搜索内容");
			}
			searchInput.requestFocus();
			searchInput.setFocusable(true);
			searchInput.setFocusableInTouchMode(true);
			break;
		case R.id.scan:
	        UtLogger.clickView("Scan", R.string.ut_search);
	        // The scan view is made unclickable and SearchBoxEnableRunnable, given this box and
	        // the view, is posted to run 2000 ms later, so taps in the meantime are ignored.
	        v.setClickable(false);
	        v.postDelayed(new SearchBoxEnableRunnable(this, v), 2000);
			
			// The scanner page is opened through a dialog request whose arguments carry fullscreen
			// set to true.
			Bundle b = new Bundle();
			b.putBoolean("fullscreen", true);
			XRouter.forwardPage(new DialogRequest(CodeScanFragment.class)
					.setArgs(b));
			break;
		}
	}

	/**
	 * Any type other than 1 selects the shop button.
	 */
	private void updateTypeSelection(int type) {
		if (type == 1) {
			goodsTypeButton.setSelected(true);
			shopTypeButton.setSelected(false);
		} else {
			goodsTypeButton.setSelected(false);
			shopTypeButton.setSelected(true);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Empty text hides the suggestions and the clear container. Non-empty text shows the clear
		// container and, only in goods mode, requests suggestions for the trimmed text. Any
		// exception along the way just dismisses a showing popup.
		if (s != null) {
			try {
				if (TextUtils.isEmpty(s.toString())) {
					if (suggestPopup != null && suggestPopup.isShowing()) {
						suggestPopup.dismiss();
					}
					clearContainer.setVisibility(View.GONE);
				} else {
					clearContainer.setVisibility(View.VISIBLE);
					if (searchType == 1) {
						ComTaobaoSearchApiGetSuggestRequest request = new ComTaobaoSearchApiGetSuggestRequest();
						request.setKey(s.toString().trim());
						suggestBusiness.getSuggest(request);
					}

				}
			} catch (Exception e) {
				if (suggestPopup != null && suggestPopup.isShowing()) {
					suggestPopup.dismiss();
				}
			}

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The popup is closed first. The keyword is copied into the field only when the adapter
		// has an item at this position and a search listener is set.
		KeyboardUtils.hideKeyboard();
		if (suggestPopup.isShowing()) {
			suggestPopup.dismiss();
		}
		if (suggestAdapter != null
				&& suggestAdapter.getItem(position) != null
				&& this.searchListener != null) {
			// The watcher is removed while the keyword is written, so filling the field sends no
			// new suggestion request.
			this.searchInput.removeTextChangedListener(this);
			searchInput
					.setText(((KeywordCount) suggestAdapter.getItem(position))
							.getKeyword());
			this.searchInput.addTextChangedListener(this);
			this.searchListener.onItemClick(searchType,
					((KeywordCount) suggestAdapter.getItem(position))
							.getKeyword());
		}
	}

	public interface OnSearchListener {
		public void onKeyEnterClick(int searchType, View view, String keyword);

		public void onItemClick(int searchType, String keyword);
	}

	/**
	 * Hides the type label, its arrow and the scan button, while the selector container and the
	 * clear and search buttons stay.
	 */
	public void hide() {
		typeLabel.setVisibility(View.GONE);
		typeArrow.setVisibility(View.GONE);
		scanButton.setVisibility(View.GONE);
	}

	public void setKeyWords(String words) {
		// Null or empty words are ignored. Otherwise the watcher is detached while writing, and
		// the cursor goes after the last character; for example, "shoes" puts it at index 5.
		if (!TextUtils.isEmpty(words)) {
			this.searchInput.removeTextChangedListener(this);
			searchInput.setText(words);
			searchInput.setSelection(words.length());
			this.searchInput.addTextChangedListener(this);

		}
	}

	public void setOnSearchListener(OnSearchListener searchListener) {
		this.searchListener = searchListener;
	}

	/**
	 * Sets destroyed directly, so true silences suggestion results without releasing anything.
	 */
	public void hideFromWindow(boolean value) {
		destroyed = value;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// context and suggestBusiness are nulled on detach. This restores them, registering new
		// listeners on the fresh business object, so a reattached box can request suggestions
		// again.
		if (context == null) {
			context = getContext();
		}
		if (suggestBusiness == null) {
			suggestBusiness = new SearchSuggestBusiness();
			registerListeners();
		}
		destroyed = false;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		destroyed = true;
		// The popup reference is nulled only when the popup was showing; a hidden popup is kept.
		if (suggestPopup != null && suggestPopup.isShowing()) {
			suggestPopup.dismiss();
			suggestPopup = null;
		}
		if (suggestAdapter != null) {
			suggestAdapter.destory();
		}
		if (suggestBusiness != null) {
			suggestBusiness.destroy();
			suggestBusiness = null;
		}
		context = null;
	}

	/**
	 * Same release steps as onDetachedFromWindow, callable without detaching the view.
	 */
	public void destory() {
		destroyed = true;
		if (suggestPopup != null && suggestPopup.isShowing()) {
			suggestPopup.dismiss();
			suggestPopup = null;
		}
		if (suggestAdapter != null) {
			suggestAdapter.destory();
		}
		if (suggestBusiness != null) {
			suggestBusiness.destroy();
			suggestBusiness = null;
		}
		context = null;
	}

	/**
	 * Static accessor returning the given box's clear container.
	 */
	public static LinearLayout getClearContainer(SearchBox box) {
		return box.clearContainer;
	}
}
