/*
 * Manages a category-picker drop-down held in one static instance and built on first show. init
 * creates the dialog, the request and its list data logic, wires the list and business listeners,
 * and starts a load; refresh reloads for the current keywords and category id. Click listeners
 * write selections into params and pass them to the completion callback. destory releases the
 * dialog, business objects and views and clears the instance, so the next getCategoryWindow builds
 * a new window.
 */
package unnamed;

import com.taobao.apad.R;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListView;

import com.taobao.apad.business.SearchGoodsCategoryBusiness;
import com.taobao.apad.core.APadApplication;
import com.taobao.apad.search.ui.CategoryWindowViewStartListener;
import com.taobao.apad.search.ui.CategoryWindowDataErrorListener;
import com.taobao.apad.search.ui.CategoryWindowPageSuccessListener;
import com.taobao.apad.view.LoadPage;
import com.veltara.datalogic.ListDataLogic;
import com.veltara.framework.XLogicSettings;
import com.veltara.utils.Parameter;

import java.util.ArrayList;
import java.util.HashMap;

import cyvolor.com.taobao.search.api.getCategory.ComTaobaoSearchApiGetCategoryRequest;

/**
 * 分类选择弹出窗口
 */
public class CategoryWindow {
	private Context context = null;
	DropDownDialog window = null;
	private SearchGoodsCategoryBusiness business;
	private ListDataLogic dataLogic;

	private ExpandableListView listView;
	private CategoryTreeAdapter adapter;
	/**
	 * Node currently marked selected. Both click listeners unmark it before marking a new node, so
	 * only one node shows as selected at a time.
	 */
	TreeNode selectedItem;
	/**
	 * Request shared with dataLogic. refresh sets its query from keyWords; the expand and clear
	 * listeners set its category id.
	 */
	ComTaobaoSearchApiGetCategoryRequest request;
	private LoadPage loadPage;

	/**
	 * Receives params after a selection. The keyword-only showAsDropDown sets it to null.
	 */
	CompleteCallback listener = null;
	/**
	 * Selected filter values by key. A removed filter stays as a key mapped to null.
	 */
	HashMap<String, String> params = new HashMap<String, String>();

	/**
	 * Shared window returned by getCategoryWindow until destory clears it.
	 */
	private static CategoryWindow instance = null;

	private String keyWords = "";

	// Accessors used by the listener classes
	public static TreeNode selectItem(CategoryWindow owner, TreeNode item) {
		owner.selectedItem = item;
		return item;
	}

	/**
	 * Returns the children of the first node at this level whose category id equals catId. Nested
	 * children are not searched, and null comes back when nothing matches.
	 */
	public static ArrayList lookupChildrenList(CategoryWindow owner,
			ArrayList treeNodes, long catId) {
		return owner.findChildrenList(treeNodes, catId);
	}

	static void putParam(CategoryWindow owner, String key, String value) {
		owner.putParam(key, value);
	}

	public static CategoryTreeAdapter getAdapter(CategoryWindow owner) {
		return owner.adapter;
	}

	public static LoadPage getLoadPage(CategoryWindow owner) {
		return owner.loadPage;
	}

	public static ExpandableListView getListView(CategoryWindow owner) {
		return owner.listView;
	}

	public static Context getContext(CategoryWindow owner) {
		return owner.context;
	}

	public CategoryWindow(Context context) {
		this.context = context;
	}

	/**
	 * Only the first call builds the window; later calls ignore their context, so the first
	 * caller's context is the one kept.
	 */
	public static CategoryWindow getCategoryWindow(Context context) {
		if (instance == null) {
			instance = new CategoryWindow(context);
		}

		return instance;
	}

	/**
	 * A null argument keeps the previous keywords.
	 */
	public void setKeyWords(String words) {
		if (words != null) {
			keyWords = words;
		}
	}

	/**
	 * Shows the picker with no callback, clearing any earlier one. The dialog is created on first
	 * use and reused after that.
	 */
	public void showAsDropDown(String keyWords, View anchor) {
		listener = null;

		if (keyWords != null) {
			this.keyWords = keyWords;
		}

		if (window != null) {
			window.showAsDropDown(anchor);
		} else {
			init();
			window.showAsDropDown(anchor);
		}
	}

	/**
	 * A reused dialog gets its height reset and is shown after a 500 ms delay through
	 * CategoryShowTask. A new dialog is built and shown at once as a category drop-down.
	 */
	public void showAsDropDown(String keyWords, View anchor,
			CompleteCallback listener) {
		this.listener = listener;
		if (keyWords != null) {
			this.keyWords = keyWords;
		}
		if (window != null) {
			Window w = window.getWindow();
			WindowManager.LayoutParams wl = w.getAttributes();
			// Division runs before the multiply. For example, a height of 1280 gives 128 * 7 =
			// 896, and 1285 also gives 896.
			wl.height = APadApplication.getScreen().height / 10 * 7;
			w.setAttributes(wl);

			// A no-argument Handler is bound to the calling thread's looper, so the delayed show
			// runs on that thread.
			Handler handler = new Handler();
			handler.postDelayed(new CategoryShowTask(this, anchor), 500);
		} else {
			init();
			window.showAsDropDownCategory(anchor);
		}
	}

	public void init() {
		int height = APadApplication.getScreen().height;
		height = height / 10 * 7;

		// The dialog must exist before initView looks up its views. business, request and
		// dataLogic must exist before initBusiness and refresh use them.
		window = new DropDownDialog(R.layout.category_selector, context
				.getResources().getDimensionPixelSize(R.dimen.actionbar_height),
				height);

		business = new SearchGoodsCategoryBusiness();
		request = new ComTaobaoSearchApiGetCategoryRequest();

		XLogicSettings settings = new XLogicSettings();
		settings.application = APadApplication.me();
		dataLogic = business.buildListDataLogic(request, settings);
		dataLogic.setParam(new Parameter());

		initView();
		initEvent();
		initBusiness();

		// Loads at once unless the data logic already holds a successful result.
		if (dataLogic != null) {
			if (dataLogic.getApiResult() == null
					|| !dataLogic.getApiResult().isSuccess()) {
				refresh();
			}
		}
	}

	public void initView() {
		listView = (ExpandableListView) this.window
				.findViewById(R.id.category_select_listview);
		adapter = new CategoryTreeAdapter(this.context,
				R.layout.category_item_group, R.layout.category_item_subgroup);
		listView.setAdapter(adapter);

		loadPage = (LoadPage) this.window.findViewById(R.id.search_loadpage);
	}

	public void initEvent() {
		listView.setOnGroupExpandListener(new CategoryGroupExpandListener(this));
		listView.setOnGroupClickListener(new CategoryGroupClickListener(this));
		listView.setOnChildClickListener(new CategoryChildClickListener(this));
	}

	public void initBusiness() {
		business.addListener(new CategoryWindowViewStartListener(this));
		business.addListener(new CategoryWindowDataErrorListener(this));
		business.addListener(new CategoryWindowPageSuccessListener(this));
	}

	/**
	 * Null keys or values are ignored, so this never stores a null; clearing goes through
	 * removeParam.
	 */
	private void putParam(String key, String value) {
		if (key != null && value != null) {
			params.put(key, value);
		}
	}

	/**
	 * Keeps the key but maps it to null, so the callback still sees the key with no value. A key
	 * that was never set stays absent.
	 */
	final void removeParam(String key) {
		if (params.containsKey(key)) {
			params.put(key, null);
		}
	}

	/**
	 * Copies keyWords into the request, rebinds the request to the data logic, clears cached data
	 * and calls nextPage. It then shows the loading page and hides the list.
	 */
	final void refresh() {
		request.setQ(keyWords);

		business.resetListDataLogicRequest(null, request, dataLogic);

		if (dataLogic != null) {
			dataLogic.clear();
			dataLogic.nextPage();
		}

		loadPage.showLoading();
		listView.setVisibility(View.GONE);
	}

	private ArrayList<TreeNode> findChildrenList(ArrayList<TreeNode> treeNodes,
			long catId) {
		for (TreeNode treenode : treeNodes) {
			if (treenode.getItemData().getCatId() == catId) {
				return treenode.getChildrenList();
			}
		}

		return null;
	}

	/**
	 * True before any window has been obtained, or after destory has run.
	 */
	public static boolean isEmpty() {
		return instance == null;
	}

	public void dismiss() {
		if (window != null && window.isShowing()) {
			window.dismiss();
		}
	}

	/**
	 * Clears the static instance first. Callers should obtain a new window through
	 * getCategoryWindow afterwards, since this one's context and params are gone.
	 */
	public void destory() {
		instance = null;
		this.context = null;

		if (window != null) {
			if (window.isShowing()) {
				window.dismiss();
			}

			window = null;
		}

		if (business != null) {
			business.destroy();
			business = null;
		}

		if (dataLogic != null) {
			dataLogic.destroy();
			dataLogic = null;
		}

		if (listView != null) {
			listView = null;
		}

		if (adapter != null) {
			adapter = null;
		}

		if (selectedItem != null) {
			selectedItem = null;
		}

		if (request != null) {
			request = null;
		}

		if (listener != null) {
			listener = null;
		}

		if (loadPage != null) {
			loadPage = null;
		}

		if (params != null) {
			params.clear();
			params = null;
		}

	}
}
