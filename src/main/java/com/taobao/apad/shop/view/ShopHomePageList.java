/*
 * Shows a shop's home or other page inside an inflated layout that holds a ListView and a loading
 * page. setItemLayout and prepare must run first: prepare stores shop info and builds the multiend
 * adapter, and the request path relies on it. requestHomePageData clears the list and, when
 * shopInfo.isHasIpadIndex() is true, fetches the multiend page on an AsyncTask, then calls itself
 * again to read the stored response. Parsed sections become header views or adapter items. Without
 * usable multiend data it falls back to a showcase adapter that loads its own items. sectionsReady
 * records which adapter is active for the visibility and size handlers, and static accessors
 * expose scroll state to other code.
 */
package com.taobao.apad.shop.view;

import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.taobao.imagebinder.ImagePoolBinder;
import android.taobao.util.TaoLog;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.taobao.apad.R;
import com.taobao.apad.shop.model.multiend.MultiPortRequest;
import com.taobao.apad.shop.model.multiend.MultiPortResponse;
import com.taobao.apad.shop.model.multiend.section.BannerSectionData;
import com.taobao.apad.shop.model.multiend.section.RankSectionData;
import com.taobao.apad.shop.model.multiend.section.RecommendSectionData;
import com.taobao.apad.shop.model.multiend.section.Section;
import com.taobao.apad.shop.model.multiend.section.SectionData;
import com.taobao.apad.shop.model.multiend.section.TextSectionData;
import com.taobao.apad.view.LoadPage;
import com.veltara.framework.XBusiness;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONException;
import org.json.JSONObject;

import com.taobao.apad.shop.helper.ShopShowCaseItemAdapter;
import unnamed.MultiPortAdapter;
import unnamed.ShopFragment2;
import unnamed.ShopHomePageScrollListener;
import unnamed.ShopHomePageScrollDispatcher;
import unnamed.ShopInfo;

public class ShopHomePageList extends RelativeLayout{
	private static final String TAG = "ShopHomePageView"; 

	private Context context;
	private ListView listView;
	private LoadPage loadPageView; // 显示loading工具
	
	private MultiPortAdapter itemAdapter;
	private ShopShowCaseItemAdapter showCaseAdapter;
	private ImagePoolBinder imageBinder;
	private ShopInfo shopInfo;
	private String sellerId;

	/**
	 * The index API loads the home page; the page API loads any other page by pageId.
	 */
	private String pageApiName = "mtop.shop.view.multiend.page";
	private String indexApiName = "mtop.shop.view.multiend.index";
	/**
	 * True only while multiend sections are bound to itemAdapter; false while the showcase
	 * fallback is in use.
	 */
	private boolean sectionsReady = false;
	/**
	 * Kept so the next request can remove these headers from the list before adding new ones.
	 */
	private List<View> headerViews = new ArrayList<View>(3);
	// 0: 首页, 1: 其他页面
	private int currentPageType = 0;
	/**
	 * Filled by addOnScrollLister and read through scrollListenersOf; the list never reads it
	 * itself.
	 */
	private ArrayList<AbsListView.OnScrollListener> scrollListeners = new ArrayList<AbsListView.OnScrollListener>();
    private int itemLayoutId, itemLayoutType;
	/**
	 * These scroll fields are only read and written through the static accessors at the end of the
	 * class.
	 */
	private boolean isLoading = false;
	private boolean isBusy = false;
	private int firstVisible = 0;
	private long lastUpdateTime = 0;
	private long lastRequestTime = 0;
	private int lastVisibleCount = 0;
	private ShopFragment2.ScrollListener scrollUpDownListener;
	/**
	 * The multiend response brought back by the background request, read once by the call that
	 * it runs again; null while none has come.
	 */
	private MtopResponse fetchedResponse;

	/**
	 * homeScrollListener is appended to scrollListeners by requests, while itemScrollListener is
	 * the one actually set on the ListView in prepare.
	 */
	AbsListView.OnScrollListener homeScrollListener = new ShopHomePageScrollListener(this);
	AbsListView.OnScrollListener itemScrollListener = new ShopHomePageScrollDispatcher(this);
	
	public ShopHomePageList(Context context) {
		super(context);
		initView(context);
	}

	public ShopHomePageList(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public ShopHomePageList(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	private void initView(Context context) {
		this.context = context;
		// Inflating with this view as parent gives the right layout params; adding the view makes
		// content_list and load_page findable in prepare.
		addView(LayoutInflater.from(getContext()).inflate(R.layout.shop_home_page_list, this, false));
	}
	
	/**
	 * 设置一些ItemLayoutId和Type
	 */
	public void setItemLayout(int layoutId, int layoutType) {
		// Must be called before prepare, because the adapters are built from these values there
		// and again during the fallback.
		this.itemLayoutId = layoutId;
		this.itemLayoutType = layoutType;
	}
	
	public void SetScrollUpDownListener(ShopFragment2.ScrollListener scrollUpDownListener) {
		this.scrollUpDownListener = scrollUpDownListener;
	}
	
	/**
	 * 保存店铺信息，创建Adapter，
	 * 获取ListView对象以及设置监听器，获取其中loadPage对象。
	 */
	public void prepare(ShopInfo shopInfo, ImagePoolBinder imageBinder) {
		TaoLog.Logi(TAG, "prepare data for sellerId: " + shopInfo.getSellerId());
		this.shopInfo = shopInfo;
		this.sellerId = shopInfo.getSellerId();
		this.imageBinder = imageBinder;
		
		// The adapter is only attached to the list once sections have been bound.
		itemAdapter = new MultiPortAdapter(context, this.imageBinder, itemLayoutId, itemLayoutType);
		listView = (ListView)findViewById(R.id.content_list);
		listView.setOnScrollListener(itemScrollListener);
		loadPageView = (LoadPage) findViewById(R.id.load_page);
	}
	
	public void onHome() {
		// Reloads the home index only when another page is showing; no page id is needed for the
		// index.
		if(currentPageType != 0) {
			this.requestHomePageData(true, null);
		}
	}
	
	/**
	 * 请求首页数据，如果首页没有ipad端，在走原销量版本。
	 */
	public void requestHomePageData(boolean isIndex, String pageId) {
		boolean useNewVersion = false;
		MultiPortResponse response = null;
		// Every call starts from an empty list, including the first pass that only starts the
		// fetch, so the list stays empty while loading.
		listView.setAdapter(null);
		itemAdapter.clear();
		for(View view : headerViews) {
			listView.removeHeaderView(view);
		}
		int count = listView.getChildCount();
		listView.removeViews(0, count);
		TaoLog.Logi(TAG, "InitView, sellerid:  " + sellerId);
		if(this.shopInfo.isHasIpadIndex()) {
			MultiPortRequest request = new MultiPortRequest();
			if(isIndex) {
				request.setAPI_NAME(indexApiName);
				currentPageType = 0;
			} else {
				request.setAPI_NAME(pageApiName);
				currentPageType = 1;
			}
			request.setPageId(pageId);
			request.setSellerId(shopInfo.getSellerId());
			// The request goes out in the background, and its response comes back through this
			// same call.
			MtopResponse mtopResponse = fetchedResponse;
			// Clearing the response before use means each fetched response is read exactly once.
			fetchedResponse = null;
			// The first pass starts the fetch and leaves; the pass run from onPostExecute has the
			// response and continues.
			if(mtopResponse == null) {
				requestInBackground(request, isIndex, pageId);
				return;
			}
			// Any code other than 200, or a null body, leaves useNewVersion false and leads to the
			// fallback.
			if(mtopResponse != null && mtopResponse.getResponseCode() == 200) {
				byte[] bytedata = mtopResponse.getBytedata();
				if(bytedata != null) {
					// Lines are read with the platform default charset and joined without line
					// breaks before the JSON is parsed; a parse failure is logged and also leads
					// to the fallback.
					try {
						// Read Json From Input Stream
						ByteArrayInputStream stream = new ByteArrayInputStream(bytedata);
						InputStreamReader inputStreamReader = new InputStreamReader(stream);
						BufferedReader reader = new BufferedReader(inputStreamReader);
						StringBuilder builder = new StringBuilder();
						String line;
						while ((line = reader.readLine()) != null) {
							builder.append(line);
						}
						reader.close();
						String content = builder.toString();
						JSONObject statusJsonObj = new JSONObject(content);
						response = new MultiPortResponse();
						useNewVersion = response.bind(statusJsonObj);
					} catch (Resources.NotFoundException e) {
						TaoLog.Logd(TAG, " section:" +e.getMessage());
					} catch (IOException e) {
						TaoLog.Logd(TAG, " section:" +e.getMessage());
					} catch (JSONException e) {
						TaoLog.Logd(TAG, " section:" +e.getMessage());
					}
				}
			}
		}
		// Sections are handled in order. Banner and text sections become list headers in the order
		// they appear, recommend and rank sections are appended to itemAdapter, and other types
		// are skipped. The adapter is set only after the headers are added, because before KitKat
		// addHeaderView must precede setAdapter. For example, BANNER, ITEM_RECOMMEND, TEXT gives
		// two headers and one block of items.
		if(useNewVersion) {
			List<Section> sections = response.getData().getResult();
			int count2 = sections.size();
			for(int i = 0; i < count2; i++) {
				Section section = sections.get(i);
				switch (SectionData.SectionType.getType(section.getModuleType())) {
					case BANNER:
						BannerSectionData bannerSectionData = (BannerSectionData) section.getData();
						bannerSectionData.setOwnerPage(this);
						View bannerSectionView = bannerSectionData.getBannerSectionView(listView);
						headerViews.add(bannerSectionView);
						listView.addHeaderView(bannerSectionView);
						break;
					case TEXT:
						TextSectionData textSectionData = (TextSectionData) section.getData();
						View textSectionView = textSectionData.getTextSectionView();
						headerViews.add(textSectionView);
						listView.addHeaderView(textSectionView);
						break;
					case ITEM_RECOMMEND:
						RecommendSectionData itemRecommendSectionData = (RecommendSectionData) section.getData();
						itemAdapter.addAll(itemRecommendSectionData);
						break;
					case ITEM_RANK_LIST:
						RankSectionData rankSectionData = (RankSectionData) section.getData();
						itemAdapter.addAll(rankSectionData);
						break;
					default:
							break;
				}
			}
			listView.setAdapter(itemAdapter);
			sectionsReady = true;
		}else {
			// if do not use multiport data, set section not ready.
			sectionsReady = false;
			// A new showcase adapter is built on every fallback, and it drives the loading page
			// and its own request.
			showCaseAdapter = new ShopShowCaseItemAdapter(context, imageBinder, itemLayoutId, itemLayoutType);
			// A fixed seller id hides the sales volume.
			if ("1917047079".equals(shopInfo.getSellerId())) {
				showCaseAdapter.hideSalesVolume = true;
			}
			showCaseAdapter.setLoadPage(loadPageView);
			showCaseAdapter.prepare(shopInfo, this);
			showCaseAdapter.requestShowCase();
		}
		// Appended on every call that gets past the fetch, without checking for an earlier entry.
		addOnScrollLister(homeScrollListener);
	}
	
	/**
	 * The fetch runs synchronously on the thread-pool executor; onPostExecute runs on the main
	 * thread and re-enters requestHomePageData with the same arguments.
	 */
	private void requestInBackground(final MultiPortRequest request, final boolean isIndex, final String pageId) {
		new AsyncTask<Void, Void, MtopResponse>() {
			@Override
			protected MtopResponse doInBackground(Void... params) {
				return XBusiness.getSyncMtopData(request);
			}

			@Override
			protected void onPostExecute(MtopResponse response) {
				// A list destroyed meanwhile takes no response.
				if(listView != null) {
					fetchedResponse = response;
					requestHomePageData(isIndex, pageId);
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	public void onCategoryHome() {
		
	}
	
	public void scrollToTop() {
		// Null after onDestory, in which case there is nothing to scroll.
		if(listView != null) {
			listView.setSelection(0);
		}
	}
	
	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		if(!sectionsReady && showCaseAdapter != null) {
			showCaseAdapter.notifyDataSetChanged();
		}else {
			itemAdapter.notifyDataSetChanged();
		}
		listView.setSelection(0);
	}
	
	public void onDestory() {
		TaoLog.Logi(TAG, "Do Destory, sellerid:  " + sellerId);
		if(showCaseAdapter != null) {
			showCaseAdapter.onDestroy();
			showCaseAdapter = null;
		}
		// Clearing listView marks the list as destroyed, so a fetch still in flight drops its
		// response.
		listView = null;
		context = null;
	}
	
	/**
	 * Returns only the fallback showcase adapter, never the multiend one; it is null until a
	 * fallback is built and after onDestory.
	 */
	public BaseAdapter getItemAdapter(){
		return showCaseAdapter;
	}
	
	public ListView getListView(){
		return listView;
	}
	
	/**
	 * The new size goes to whichever adapter is active, as given by sectionsReady.
	 */
	public void onConfigurationChanged(int w, int h) {
		if(!sectionsReady && showCaseAdapter != null) {
			showCaseAdapter.reArrangeAdapterList(w, h);
		}else {
			if(itemAdapter != null) {
				itemAdapter.onConfigurationChanged(w, h);
			}
		}
	}
	
    public void addOnScrollLister(AbsListView.OnScrollListener l) {
    	scrollListeners.add(l);
    }

	public static ArrayList<AbsListView.OnScrollListener> scrollListenersOf(ShopHomePageList list) {
		return list.scrollListeners;
	}

	public static ListView listViewOf(ShopHomePageList list) {
		return list.listView;
	}

	public static ShopFragment2.ScrollListener scrollUpDownListenerOf(ShopHomePageList list) {
		return list.scrollUpDownListener;
	}

	public static boolean isLoadingOf(ShopHomePageList list) {
		return list.isLoading;
	}

	public static void setLoading(ShopHomePageList list, boolean loading) {
		list.isLoading = loading;
	}

	public static boolean isBusyOf(ShopHomePageList list) {
		return list.isBusy;
	}

	public static void setBusy(ShopHomePageList list, boolean busy) {
		list.isBusy = busy;
	}

	public static int firstVisibleOf(ShopHomePageList list) {
		return list.firstVisible;
	}

	public static void setFirstVisible(ShopHomePageList list, int position) {
		list.firstVisible = position;
	}

	public static long lastUpdateTimeOf(ShopHomePageList list) {
		return list.lastUpdateTime;
	}

	public static void setLastUpdateTime(ShopHomePageList list, long time) {
		list.lastUpdateTime = time;
	}

	public static long lastRequestTimeOf(ShopHomePageList list) {
		return list.lastRequestTime;
	}

	public static void setLastRequestTime(ShopHomePageList list, long time) {
		list.lastRequestTime = time;
	}

	public static int lastVisibleCountOf(ShopHomePageList list) {
		return list.lastVisibleCount;
	}

	public static void setLastVisibleCount(ShopHomePageList list, int count) {
		list.lastVisibleCount = count;
	}
}
