/*
 * Builds a ListView of a shop's showcases, flattening each one into a header row, rows of goods
 * holding up to columnCount items, and a load-more row, all kept in one list that the adapter
 * serves. After prepare, requestShowCase asks for the showcase list. Its reply queues the showcase
 * ids and requests their first pages one after another. Each page reply is stored by id in
 * caseItems and turned into rows, and then the next id is requested. When the last id is done and
 * no showcase had goods, the callback appends an all-items id served by a shop search request
 * instead. Load-more clicks fetch further pages into the same stored lists. reArrangeAdapterList
 * rebuilds every showcase's rows for a new column count in a background task. Images are bound
 * only while the list is not scrolling.
 */
package com.taobao.apad.shop.helper;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.taobao.common.TaoToolBox;
import android.taobao.imagebinder.ImagePoolBinder;
import android.taobao.util.TaoLog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.taobao.apad.R;
import com.taobao.apad.business.ShopBusiness;
import com.taobao.apad.core.APadApplication;
import com.taobao.apad.shop.helper.ShopItemGridAdapter;
import com.taobao.apad.shop.helper.ShopItemSearchResultViewHolder;
import com.taobao.apad.shop.view.ShopHomePageList;
import com.taobao.apad.view.LoadPage;
import com.veltara.datalogic.ViewHolder;
import com.veltara.framework.XRequest;
import com.veltara.framework.event.APIEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cyvolor.com.taobao.search.api.getShopItemList.ComTaobaoSearchApiGetShopItemListRequest;
import cyvolor.com.taobao.search.api.getShopItemList.ComTaobaoSearchApiGetShopItemListResponse;
import cyvolor.mtop.shop.getShopShowCaseItem.MtopShopGetShopShowCaseItemRequest;
import cyvolor.mtop.shop.getShopShowCaseItem.MtopShopGetShopShowCaseItemResponse;
import cyvolor.mtop.shop.getShopShowCaseItem.MtopShopGetShopShowCaseItemResponseData;
import cyvolor.mtop.shop.getWapShopShowCase.MtopShopGetWapShopShowCaseRequest;
import cyvolor.mtop.shop.getWapShopShowCase.MtopShopGetWapShopShowCaseResponse;
import unnamed.BaseItemData;
import unnamed.DataChangeListener;
import unnamed.GoodsClickListener2;
import unnamed.ImageUrlUtils;
import unnamed.Listener;
import unnamed.LoadMoreItemData;
import unnamed.PagedListData;
import unnamed.ResourceCleaner;
import unnamed.SingleValueData;
import unnamed.SuccessEvent;
import unnamed.AuctionItem;
import unnamed.ShopInfo;
import unnamed.ShopFragment2;
import unnamed.ShowCaseInfo;

/**
 * Serves three row kinds whose viewType values 0, 1 and 2 are also the indexes into layoutIds.
 * prepare must run before requestShowCase, because it creates the business objects and the
 * request. setLoadPage must run before reArrangeAdapterList.
 */
public class ShopShowCaseItemAdapter extends BaseAdapter{
	private Context context;
	/**
	 * Column count below which a page holds two rows of goods instead of one.
	 */
	private int colThreshold;
	private String sellerId;
	/**
	 * Showcase ids in the order they are requested, one at a time. The all-items id is appended
	 * when no showcase yields goods.
	 */
	private List<String> showCaseIds = new ArrayList<String>();
	private ImagePoolBinder imageBinder;
	private LayoutInflater inflater;
    private ShopBusiness shopBusiness;
    private ShopBusiness itemBusiness;
    private MtopShopGetWapShopShowCaseRequest wapShowCaseRequest;
    private ShopTopPromotionHelper bannerHelper;
    private Resources resources;
    public ListView listView;
    public ShopFragment2.ScrollListener boundTarget;
    private UpdateTask updateTask;

    /**
     * tag ID for holding view type at view's tag
     */
    private final int  tagViewType = R.id.data_view_type;
    private final int  tagPosition = R.id.data_position;
    private final String allItemId = "all_item";
    
    /**
     * Page data keyed by showcase id. Each stored item list grows as load-more pages are merged
     * into it.
     */
    public Map<String, MtopShopGetShopShowCaseItemResponseData> caseItems = new HashMap<String, MtopShopGetShopShowCaseItemResponseData>();
    //data for each ShowCase items into one single list
    public List<BaseItemData> items = new ArrayList<BaseItemData>();
    //hide sales volume
    public boolean hideSalesVolume = false;
    
	/**
	 * Goods per row; rows are cut from each showcase's item list in steps of this size.
	 */
	private int columnCount = 3;
	private int itemSpacing;
	/**
	 * Goods asked for per page: columnCount, or twice that when columnCount is below colThreshold.
	 */
	private int pageSize;
	/**
	 * While true, getCount reports zero, so the list shows nothing while UpdateTask rebuilds
	 * items.
	 */
	private boolean loading = false;
	
    /**
     * Layouts for the header, goods item and load-more rows, indexed by viewType; null until
     * prepare.
     */
    private int[] layoutIds;
    private LoadPage loadPage;

	/**
	 * Sets the page size from the column count. Example: in landscape colThreshold is 4, so 3
	 * columns give pageSize 6 and 5 columns give 5. In portrait the threshold is columnCount+1, so
	 * the page always holds two rows.
	 */
	public ShopShowCaseItemAdapter(Context context, ImagePoolBinder imageBinder, int columnCount, int itemSpacing) {
		this.columnCount = columnCount;
		this.itemSpacing = itemSpacing;
		this.pageSize = columnCount;
		this.colThreshold = 4;
		// The portrait threshold is fixed at construction, so a later reArrangeAdapterList
		// compares against columnCount+1 as it stood here unless setColThreshold changed it.
		if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
			this.colThreshold = columnCount+1;
		}
		if(columnCount < colThreshold){
			this.pageSize = columnCount*2;
		}
        this.context = context;
        this.imageBinder = imageBinder;
        this.inflater = LayoutInflater.from(context);
        this.bannerHelper = new ShopTopPromotionHelper(this.context);
        this.resources = APadApplication.me().getResources();
    }
	
	public void setColThreshold(int threshold){
		this.colThreshold = threshold;
	}
	
	/**
	 * Needs prepare first, because shopBusiness and wapShowCaseRequest are created there; the
	 * showcase list reply starts the chain of item requests.
	 */
	public void requestShowCase(){
    	TaoLog.Logw(TAG_Adapter," requestShowCase()");
    	bannerHelper.requestTopBannerData();
        shopBusiness.getShopShowCase(wapShowCaseRequest);
	}
	
	public void setLoadPage(LoadPage loadPage){
		this.loadPage = loadPage;
	}
	
	/**
	 * Binds this adapter to the list's ListView, registers the scroll listener, and creates two
	 * business objects: one for the showcase list, one for item pages. Listeners are added before
	 * any request is sent. sellerId must be numeric, since Long.parseLong throws otherwise.
	 */
	public void prepare(ShopInfo shopInfo, ShopHomePageList list) {
		TaoLog.Logi(TAG_Adapter, "Do GetCatInfo!");
		sellerId = shopInfo.getSellerId();
		listView = list.getListView();
		bannerHelper.prepare(shopInfo, list.getListView());
		// layouts of the title, item row and load more views
		layoutIds = new int[]{R.layout.showcase_category_header, R.layout.showcase_goods_item, R.layout.showcase_more_item};
		listView.setAdapter(this);
		list.addOnScrollLister(scrollListener);
		shopBusiness = new ShopBusiness();
		registerShopListeners();
		itemBusiness = new ShopBusiness();
		registerItemListeners();
		wapShowCaseRequest = new MtopShopGetWapShopShowCaseRequest();
		wapShowCaseRequest.setSellerId(Long.parseLong(sellerId));
	}
	
	/**
	 * Recomputes the page size the same way the constructor does, then shows the loading page and
	 * starts a new UpdateTask. The task re-cuts every stored showcase into rows of the new width.
	 */
	public void reArrangeAdapterList(int columnCount, int itemSpacing) {
		TaoLog.Logw(TAG_Adapter, " reArrangeAdapterList()");
		this.columnCount = columnCount;
		this.pageSize = columnCount;
		if(columnCount < colThreshold){
			this.pageSize = columnCount*2;
		}
		this.itemSpacing = itemSpacing;
		loadPage.showLoading(context.getResources().getString(R.string.shop_showcase_tip));
		// The task field is replaced here, so an earlier task still running sees it is no longer
		// current when it finishes and leaves loading set.
		updateTask = new UpdateTask();
		updateTask.execute(new String[]{""});
	}
	
	/**
	 * Collects the goods item's views into a holder, which bindRowView keeps as each item view's
	 * default tag.
	 */
	protected ViewHolder createHolder(View view) {
        ShopItemSearchResultViewHolder holder = new ShopItemSearchResultViewHolder();
        holder.view = view;
        holder.item_pic = (ImageView) view.findViewById(R.id.itempic);
        holder.item_title = (TextView) view.findViewById(R.id.title);
        holder.new_price = (TextView) view.findViewById(R.id.new_price);
        holder.old_price = (TextView) view.findViewById(R.id.old_price);
        holder.tmall_icon = (ImageView) view.findViewById(R.id.tmall_icon);
        holder.sales_volume = (TextView) view.findViewById(R.id.sales_volume);
        return holder;
    }

	/**
	 * Dispatches on the item's viewType to one of three binders. It returns null until prepare has
	 * set layoutIds. Every returned view is tagged with its adapter position, so the load-more
	 * click and the idle scroll pass can map a row back to items.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TaoLog.Logw(TAG_Adapter, "getview:" + position);
		View v;
		if (layoutIds == null || layoutIds.length != 3) {
			TaoLog.Loge(TAG_Adapter,
					"res is null or the length of res not equal to view type count");
			return null;
		}
		BaseItemData itemData = (BaseItemData) getItem(position);
		switch (itemData.viewType) {
		case 0:
			v = bindTitleView(position, convertView, parent,
					(SingleValueData<?>) itemData);
			break;
		case 1:
			v = bindRowView(position, convertView, parent,
					(PagedListData<?>) itemData);
			break;
		case 2:
			v = bindLoadMoreView(position, convertView, parent,
					(LoadMoreItemData) itemData);
			break;

		default:
			v = convertView;
			break;
		}
		v.setTag(tagPosition, position);
		return v;
	}

    /**
     * Reuses convertView only when its type tag is 0; otherwise inflates a header and tags it. The
     * count text comes from description, which holds the showcase's total result count.
     */
    private View bindTitleView(int position, View convertView, ViewGroup parent, SingleValueData<?> itemData) {
        View v;
        if(convertView!=null && convertView.getTag(tagViewType)!=null && ((Integer)convertView.getTag(tagViewType))==0) {
            v = convertView;
        }
        else {
            v = inflater.inflate(layoutIds[0], null, false);
            v.setTag(tagViewType, 0);
        }
        
        TextView tv_category_title = (TextView) v.findViewById(R.id.category_title);
        TextView tv_category_item_count = (TextView) v.findViewById(R.id.category_item_count);
        tv_category_title.setText(itemData.name);
        tv_category_item_count.setText(itemData.description+"件");
        return v;
    }
    
    /**
     * The click listener is attached only when the view is inflated. A reused view keeps the same
     * shared listener, which finds its row through the position tag rather than through captured
     * data.
     */
    private View bindLoadMoreView(int position, View convertView, ViewGroup parent, LoadMoreItemData itemData) {
        View v;
        if(convertView!=null && convertView.getTag(tagViewType)!=null && ((Integer)convertView.getTag(tagViewType))==2) {
            v = convertView;
        }
        else {
            v = inflater.inflate(layoutIds[2], null, false);
            final View button = v.findViewById(R.id.button_more);
            button.setOnClickListener(loadMoreClickListener);
            v.setTag(tagViewType, 2);
        }
        bindLoadMoreState(v, itemData);
        return v;
    }

	/**
	 * Builds a horizontal row with one inflated goods view per item in the row. A recycled row is
	 * reused only if it has the same child count, since a showcase's last row may be shorter.
	 * Example: columns 3 with 14 goods ends in a 2-item row, which cannot reuse a 3-child view.
	 */
	private View bindRowView(int position, View convertView, ViewGroup parent, PagedListData<?> itemData) {
        View v;
        if(convertView!=null && convertView.getTag(tagViewType)!=null &&
        		((Integer)convertView.getTag(tagViewType))==1 &&
        		((ViewGroup)convertView).getChildCount() == itemData.count) {
            v = convertView;
        }
        else {
            LinearLayout l = new LinearLayout(context);
            // create items
            l.setOrientation(LinearLayout.HORIZONTAL);
            l.setPadding(6, 0, 6, 0);
            for(int i=0; i<itemData.count; i++) {
                View item = inflater.inflate(layoutIds[1], null, false);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.LEFT;
                // Splits the spacing between the two sides so an odd value is not lost. Example:
                // spacing 7 gives left 3 and right 4.
                layoutParams.leftMargin = itemSpacing / 2;
                layoutParams.rightMargin = itemSpacing - layoutParams.leftMargin;
                item.setLayoutParams(layoutParams);
                item.setTag(createHolder(item));
                // Measures with zero specs, which is an unspecified measure in Android, to get the
                // item's natural height, then fixes that height in its layout params.
                item.measure(0, 0);
                layoutParams.height = item.getMeasuredHeight();
                l.addView(item);
            }
            
            l.setTag(tagViewType, 1);
            v = l;
        }
        
        // Binds each child to the row data's entry with the same index, whether the row is new or
        // recycled.
        final ViewGroup vg = (ViewGroup) v;
        final int N = vg.getChildCount();
        for(int j=0; j<N; j++) {
            ShopItemSearchResultViewHolder holder = (ShopItemSearchResultViewHolder) vg.getChildAt(j).getTag();
            bindItemView(holder, (AuctionItem) itemData.get(j));
        }
        return v;
    }
    
    /**
     * Sets the load-more row's button and spinner from its state. The button text joins a fixed
     * prefix with actionUrl, which holds the showcase title.
     */
    private void bindLoadMoreState(View v, LoadMoreItemData itemData){
    	String moreText = resources.getString(R.string.showcase_more)+ itemData.actionUrl;
    	TextView button_more = (TextView) v.findViewById(R.id.button_more);
    	View loading_layout = v.findViewById(R.id.loading_layout);
    	ImageView loading_image_view = (ImageView)v.findViewById(R.id.imageview_loading);
    	if(loading_image_view == null){
    		TaoLog.Loge(TAG_Adapter, "set load more button, ImageView imageview_loading is null . data:"+
    	                  itemData.state +" "+itemData.actionUrl+" "+ itemData.viewType);
    		return;
    	}
    	// The spinner is stopped first so a recycled row does not keep animating in a state that
    	// hides it. Only the Loading branch starts it again.
    	AnimationDrawable loading_rocket = (AnimationDrawable) loading_image_view.getBackground();
	    if (loading_rocket.isRunning()) loading_rocket.stop();
	    
    	// GONE hides both button and spinner; this state is set once a showcase has no more pages.
    	if(itemData.state == LoadMoreItemData.LoadState.GONE){
    		button_more.setVisibility(View.GONE);
    		loading_layout.setVisibility(View.GONE);
    	} else{
    		if(itemData.state == LoadMoreItemData.LoadState.Normal){
            	button_more.setVisibility(View.VISIBLE);
            	button_more.setText(moreText);
            	loading_layout.setVisibility(View.GONE);
            	
            }
            if(itemData.state == LoadMoreItemData.LoadState.Loading){
            	button_more.setVisibility(View.GONE);
            	loading_layout.setVisibility(View.VISIBLE);
            	loading_rocket.start();
            }
            // Error shows the button again with failure and retry text, so a second click retries
            // the same page.
            if(itemData.state == LoadMoreItemData.LoadState.Error){
            	button_more.setVisibility(View.VISIBLE);
            	loading_layout.setVisibility(View.GONE);
            	button_more.setText(resources.getString(R.string.shop_request_fail)+","+resources.getString(R.string.shop_retry));
            }
    	}
    	
    }
    
    
    /**
     * Requests the item picture at a size derived from the shop_item_img dimension. If the binder
     * cannot set the picture, the default small image is shown instead.
     */
    public void loadItemImage(ShopItemSearchResultViewHolder holder, AuctionItem itemData){
    	String url = TaoToolBox.picUrlProcess(itemData.getPicUrl(), ImageUrlUtils.getValidImageSize(APadApplication.me().getResources()
				.getDimensionPixelSize(R.dimen.shop_item_img)));
    	TaoLog.Logd(TAG_Adapter, "bind image:"+ url);
    	if(!setImage(url, holder.item_pic)){
    		holder.item_pic.setImageResource(R.drawable.item_default_small);
	        TaoLog.Logw(TAG_Adapter, "bind "+ url +" failed");
	    }
    }
    
    /**
     * load data into each view
     * @param itemData
     */
    protected void bindItemView(ViewHolder tag, AuctionItem itemData) {

        final ShopItemSearchResultViewHolder holder = (ShopItemSearchResultViewHolder) tag; 
        final AuctionItem info = itemData;
        // A null item is only logged, so the views keep whatever a recycled view last showed.
        if (info == null) {
            TaoLog.Loge(TAG_Adapter, "info is null");
        } else {
        	holder.aucId = String.valueOf(info.getAuctionId());
            holder.item_title.setText(info.getTitle());
            holder.new_price.setText(ShopItemGridAdapter.formatPriceStr(String.valueOf(info.getSalePrice())));
			
            // The sold-count resource carries a question mark placeholder that is replaced by the
            // sold number.
            holder.sales_volume.setText(resources.getString(R.string.shop_item_sold_count).replace("?",
                                                info.getSold() + ""));
            if(hideSalesVolume){
            	holder.sales_volume.setVisibility(View.GONE);
            } else {
            	holder.sales_volume.setVisibility(View.VISIBLE);
            }

            // A new click listener is made on every bind, so the recycled view always opens the
            // item it currently shows.
            holder.view.setOnClickListener(new GoodsClickListener2(this, holder.aucId));

            // Pictures are skipped while the list moves; the scroll listener binds them for the
            // visible rows once scrolling turns idle.
            if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                TaoLog.Logw(TAG_Adapter,
                                      "skip binding  image view , not SCROLL_STATE_IDLE");
            } else {
            	loadItemImage(holder, itemData);
            }
        }
    }
	
	/**
	 * Zero while an UpdateTask rebuild is running, so the list asks for no rows while items
	 * changes.
	 */
	@Override
	public int getCount() {
		if (loading) {
			return 0;
		}
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
    public int getItemViewType(int position) {
        int type = items.get(position).viewType;
        TaoLog.Logd(TAG_Adapter,"getItemViewType pos:"+position+ " type:"+type);
        return type;
    }

    /**
     * Three types, matching viewType values 0 to 2 and the three layouts that getView checks for.
     */
    @Override 
    public int getViewTypeCount() {
        return 3;
    }
    
    /*
     * Connect to image
     */
	
	protected boolean setImage(String url, ImageView imageView) {
        // Returns whether the image binder could set the drawable for the URL.
        return imageBinder.setImageDrawable(url, imageView);
    }
	
	/**
	 * click on the load more button of a show case
	 */
	View.OnClickListener loadMoreClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Only one load-more request runs at a time across all showcases; requesting is
			// cleared by the goods reply or by the error handler.
			if(requesting) {
				TaoLog.Logd(TAG_Adapter, "request on the way......skip");
				return;
			}
			// the load more row keeps its adapter position in its tag
			View row = (View) v.getParent();
			// The button's parent is the row view that getView tagged with its position. A missing
			// or stale position, or a row that is no longer a load-more row, ends the click.
			Object position = row == null ? null : row.getTag(tagPosition);
			if(!(position instanceof Integer) || (Integer) position >= items.size()){
				return;
			}
			BaseItemData data = items.get((Integer) position);
			if(data.viewType != 2){
				return;
			}
			LoadMoreItemData item = (LoadMoreItemData) data;
			if(item.state == LoadMoreItemData.LoadState.Normal ||
					item.state == LoadMoreItemData.LoadState.Error){
				// Loading is set and shown before the request, so a repeated tap within the same
				// row also sees a non-clickable state.
				item.state = LoadMoreItemData.LoadState.Loading;
				requesting = true;
				notifyDataSetChanged();
				loadMoreItems(item);
			}
		}

	};
	
	/**
	 * Set by a load-more click and cleared by every goods reply or failure, including replies from
	 * the initial sequence.
	 */
	public boolean requesting = false;
	
	/**
	 * request the next page of a show case
	 * @param data
	 */
	public void loadMoreItems(LoadMoreItemData data){
		TaoLog.Logw(TAG_Adapter, " onRequestMore:" + data.text);
		String title = data.text;
		// Load-more rows exist only for showcases already stored in caseItems, so the title is
		// always a key there.
		List<AuctionItem> olditems = caseItems.get(title).getItemsArray();
		int size = olditems.size();
		// Whole pages already held are counted, and a partial last page is fetched again so the
		// next request starts on a page boundary; its items are dropped when that page arrives.
		// Example: 14 items with pageSize 6 gives 2 loaded pages and asks for page 3, which
		// replaces the last 2 items. With fewer items than one page, page 1 is fetched again.
		int loadedPages = size / pageSize;
		
		XRequest request;
		// The all-items id is served by the shop search request; every other id is a showcase
		// request. This mirrors requestShowCaseItems.
		if(title.equals(allItemId)){
			ComTaobaoSearchApiGetShopItemListRequest reqeust_0 = new ComTaobaoSearchApiGetShopItemListRequest();
			reqeust_0.setUid(sellerId);
			reqeust_0.setCurrentPage(loadedPages + 1);
			// A first-page fetch asks for twice the page size, so it also covers the items held
			// before it.
			if(loadedPages == 0){
				reqeust_0.setPageSize(pageSize*2);
			} else{
				reqeust_0.setPageSize(pageSize);
			}
			request = reqeust_0;
		}else{
			MtopShopGetShopShowCaseItemRequest request_0 = new MtopShopGetShopShowCaseItemRequest();
			request_0.setSellerId( sellerId);
			request_0.setShowcaseId(title);
			request_0.setCPage( loadedPages + 1);
			if(loadedPages == 0){
				request_0.setPageSize(pageSize*2);
			} else{
				request_0.setPageSize(pageSize);
			}
			request = request_0;
		}
		itemBusiness.getShopShowCaseItem(request);
	   
	}
	
	/**
	 * merge loaded show case items into the list
	 * @param event
	 */
	private synchronized void onShowCaseItemsLoaded(APIEvent.SuccessEvent event){
		// Clears the load-more guard first, so even an empty or unusable reply allows the next
		// click.
		requesting = false;
        MtopShopGetShopShowCaseItemResponseData caseItemdata = null;
        // Showcase replies are read as showcase responses. Once the callback has started the
        // all-items fallback with no showcase data, replies are search responses, copied into
        // showcase form under the all-items id and title.
        if(hasShowCaseData || !fromCallback){
        	MtopShopGetShopShowCaseItemResponse response = event.getResponse(MtopShopGetShopShowCaseItemResponse.class);
        	caseItemdata = response.getData();
        }
        else {
        	ComTaobaoSearchApiGetShopItemListResponse response = event.getResponse(ComTaobaoSearchApiGetShopItemListResponse.class);
        	if(response.getData()!=null) {
	        	caseItemdata = new MtopShopGetShopShowCaseItemResponseData();
	        	caseItemdata.setTotalResults(response.getData().getTotalResults());
	        	caseItemdata.setItemsArray(response.getData().getItemsArray());
	        	caseItemdata.setCurrentPage(String.valueOf(response.getData().getCurrentPage()));
	        	caseItemdata.setPageSize(response.getData().getPageSize());
	        	caseItemdata.setShowcaseId(allItemId);
	        	caseItemdata.setShowcaseTitle(resources.getString(R.string.shop_category_all));
        	}
        }
        // An empty reply, or one without a showcase id, adds nothing and moves on to the next
        // showcase in the queue.
        if(caseItemdata == null || caseItemdata.getItemsArray() == null || caseItemdata.getItemsArray().isEmpty()){
        	loadNextShowCase();
        	return;
        }
        String title = caseItemdata.getShowcaseId();
        if(title == null || title.trim().equals("")){
        	loadNextShowCase();
        	return;
        }
        // Set only during the first sequence, so the final callback can report whether any
        // showcase produced goods.
        if(!fromCallback) hasShowCaseData = true;
        // A showcase already known is a load-more page. Its items replace a partial last page held,
        // counted in the page size it was asked with (a turn since may have changed pageSize), and
        // are appended to the stored list, which every row of that showcase shares. A page shorter
        // than its page size means no more items, so the button is hidden.
        if(caseItems.get(title) != null){
        	List<AuctionItem> olditems = caseItems.get(title).getItemsArray();
        	// Example: 14 held items and a reply page size of 6 clear indexes 12 to 13, then 6 new
        	// items are appended, giving 18.
        	olditems.subList(olditems.size() - olditems.size() % Integer.parseInt(caseItemdata.getPageSize()), olditems.size()).clear();
        	caseItems.get(title).getItemsArray().addAll(caseItemdata.getItemsArray());
        	caseItems.get(title).setTotalResults(caseItemdata.getTotalResults());
        	
        	LoadMoreItemData data = findLoadMoreItem(title);
        	TaoLog.Logw(TAG_Adapter,"update button state, title:"+(data==null?"null":(data.text + " state:" + data.state)));
        	if(data!=null && caseItemdata.getItemsArray().size() < Integer.parseInt(caseItemdata.getPageSize())){
        		data.state = LoadMoreItemData.LoadState.GONE;
        	}
        	
        } else
        	caseItems.put(title, caseItemdata);
        
        // Rebuilds this showcase's rows from the stored data, whether the page was a first page or
        // a merged load-more page.
        updateShowCase(caseItems.get(title));
        
        notifyDataSetChanged();
        
        TaoLog.Logw(TAG_Adapter,"list size:"+items.size());
        
        // Runs after load-more replies too. Once the queue is at its end, this only re-reports a
        // true flag to the callback, which acts only on false.
        loadNextShowCase();
	}
		
	/**
	 * Index in showCaseIds of the showcase whose first page was last requested.
	 */
	int currentIndex = 0;
	
	/**
	 * Requests the next queued showcase. Example: with ids a and b, the reply for a requests b,
	 * and the reply for b reports hasShowCaseData to the callback. The report happens only before
	 * the fallback has started.
	 */
	private void loadNextShowCase(){
		if(currentIndex < showCaseIds.size()-1) {
			currentIndex++;
			requestCaseAt(currentIndex);
		} else if(currentIndex == showCaseIds.size()-1 && !fromCallback) {
			dataCallback.onDataChanged(hasShowCaseData);
		}
	}
	
	/**
	 * Header, goods rows and the load-more row all carry the showcase id in text, so viewType 2 is
	 * what selects the load-more row.
	 */
	private LoadMoreItemData findLoadMoreItem(String titleId){
		for(int i=0; i<items.size();i++){
			if(titleId.equals(items.get(i).text) && items.get(i).viewType == 2){
				return ((LoadMoreItemData)items.get(i));
			}
		}
		return null;
	}
	
	/**
	 * update list of item changes into item list
	 * @param data
	 */
	private void updateShowCase(MtopShopGetShopShowCaseItemResponseData data){
		// The first item carrying the id is the header, since it is added ahead of its rows. If
		// none exists, the showcase is appended at the end of the list.
		int index = indexOfShowCase(data.getShowcaseId().trim());
		if(index < 0){
			insertShowCaseRows(data, -1);
		}else {
			replaceShowCaseItems(data, index);
		}
	}
	
	private int indexOfShowCase(String titleId){
		for(int i=0; i<items.size(); i++){
			if(titleId.equals(items.get(i).text))
				return i;
		}
		return -1;
	}
	
	/**
	 * Removes the run of goods rows after the header that carry this id, then inserts fresh rows
	 * at the same place. Example: header at 4 and rows at 5 to 7 give pos 8; three removals bring
	 * pos back to 5, and new rows go in from index 5.
	 */
	private void replaceShowCaseItems(MtopShopGetShopShowCaseItemResponseData data, int index){
		int start = index + 1;
		int pos = start;
		while(pos < items.size() &&
				items.get(pos).viewType == 1 && ((PagedListData)items.get(pos)).text.equals(data.getShowcaseId())){
			pos++;
		}
		TaoLog.Logd(TAG_Adapter,"update: start:"+start+" pos:"+pos);
		// pos drops with each removal because later items shift down one place.
		while(start < pos){
				TaoLog.Logd(TAG_Adapter, "update mItemList, befor remove:"+items.size()+ "removing:"+start+ " itemC:"+((PagedListData)items.get(start)).count);
				items.remove(start);
				pos--;
				TaoLog.Logd(TAG_Adapter, "update mItemList, after remove:"+items.size());
		}

		insertShowCaseRows(data, start);
	}
	
	
	
	/**
	 * Cuts the showcase's items into full rows of columnCount plus one shorter row. Example: 14
	 * items and 3 columns give rows at offsets 0, 3, 6 and 9, and one 2-item row at offset 12. pos
	 * below zero means a new showcase appended with header and load-more row; otherwise rows are
	 * inserted at pos.
	 */
	private void insertShowCaseRows(MtopShopGetShopShowCaseItemResponseData data, int pos){
		// An unreadable total stays at the largest int, so the showcase is never judged complete
		// and its button remains.
		int total = Integer.MAX_VALUE;
		try{
			total = Integer.parseInt(data.getTotalResults());
		} catch (NumberFormatException e) {
	        // maybe too large number for int
	    	TaoLog.Loge(TAG_Adapter, "data.getTotalResults():"+data.getTotalResults()+"  error msg:"+e.getMessage());
	    }
		// Complete once the held items reach the reported total.
		boolean done = data.getItemsArray().size() >= total;
		boolean asNewItem = pos < 0;
		if(asNewItem){
			SingleValueData<String> info = new SingleValueData<String>();
			info.text = data.getShowcaseId();
			info.description = data.getTotalResults();
			info.name = data.getShowcaseTitle();
			items.add(info);
			TaoLog.Logw(TAG_Adapter," add Case Item title :"+info.name);
		}
		int size = data.getItemsArray().size();
		int rows = size / columnCount;
		int remainder = size % columnCount;
		TaoLog.Logw(TAG_Adapter, "size:"+size+" rows :"+rows+" remain:"+remainder);
		for (int index = 0; index < rows; index++) {
			PagedListData<AuctionItem> row = new PagedListData<AuctionItem>();
			// Every row points at the same stored list and differs only by offset and count.
			row.items = data.getItemsArray();
			row.text = data.getShowcaseId();
			row.offset = columnCount * index;
			row.count = columnCount;
			if(asNewItem){
				items.add(row);
			} else{
				items.add(pos, row);
				pos++;
			}
		}
		if (remainder > 0) {
			PagedListData<AuctionItem> row = new PagedListData<AuctionItem>();
			row.items = data.getItemsArray();
			row.text = data.getShowcaseId();
			row.offset = columnCount * rows;
			row.count = remainder;
			if(asNewItem){
				items.add(row);
			} else{
				items.add(pos, row);
				pos++;
			}
		}
		
		// New showcases get a load-more row whose spare fields keep the current page, page size,
		// total and title. The title is what the button text shows.
		if(asNewItem){
			LoadMoreItemData moreData = new LoadMoreItemData();
			moreData.text = data.getShowcaseId();
			moreData.title = data.getCurrentPage();
        	moreData.subtitle = data.getPageSize();
        	moreData.imageUrl = data.getTotalResults();
        	moreData.actionUrl = data.getShowcaseTitle();
        	if(done || moreData.state == LoadMoreItemData.LoadState.GONE){
        		moreData.state = LoadMoreItemData.LoadState.GONE;
        	}
        	items.add(moreData);
		} else if(pos < items.size()) {
			// After insertion, pos points just past the new rows, where the showcase's existing
			// load-more row sits.
			LoadMoreItemData moreData = (LoadMoreItemData)items.get(pos);
			// GONE stays GONE; any other state returns to Normal, which ends a Loading or Error
			// display once the rows are rebuilt.
			if(done || moreData.state == LoadMoreItemData.LoadState.GONE){
            	moreData.state = LoadMoreItemData.LoadState.GONE;
            } else {
            	moreData.state = LoadMoreItemData.LoadState.Normal;
            }
        }
		
	}
	
	
	/*
     * listenrs
     */
	
	class ShowCaseDataCallback implements DataChangeListener<Object> {

		/**
		 * Marks the fallback as started whatever the flag says. With no showcase goods it queues
		 * the all-items id, points currentIndex at it and requests its first page, so later
		 * replies are parsed as search results.
		 */
		@Override
		public void onDataChanged(Object data) {
			Boolean _hasShowCase = (Boolean)data;
			TaoLog.Logi( TAG_Adapter, "ShopHomePageView Callback, has ShowCaseItem: " + _hasShowCase );
			fromCallback = true;
	        if (!_hasShowCase) {
	        	showCaseIds.add(allItemId);
	        	currentIndex = showCaseIds.size()-1;
	        	requestShowCaseItems(allItemId);
	        } 
		}
	}
	
	/**
	 * Receives the final has-goods flag from loadNextShowCase, or false directly when the showcase
	 * list is empty.
	 */
	private DataChangeListener<Object> dataCallback = new ShowCaseDataCallback();
	/**
	 * True once the callback has run. It stops further reports and, with no showcase data,
	 * switches reply parsing to the search response.
	 */
	private boolean fromCallback = false;
	
	
	/**
	 * Asks for page 1 of a showcase, or of the all-items search, with the current page size.
	 */
	private void requestShowCaseItems(String id){
		if(id.equals(allItemId)){
			ComTaobaoSearchApiGetShopItemListRequest request = new ComTaobaoSearchApiGetShopItemListRequest();
			request.setUid(sellerId);
			request.setCurrentPage(1L);
			request.setPageSize(pageSize);
			itemBusiness.getShopShowCaseItem(request);
		}else{
			MtopShopGetShopShowCaseItemRequest request = new MtopShopGetShopShowCaseItemRequest();
			request.setSellerId( sellerId );
			request.setShowcaseId(id);
			request.setCPage( 1L );
			request.setPageSize(pageSize);
			itemBusiness.getShopShowCaseItem(request);
		}
	
	}
	
	/**
	 * Ignores an index beyond the queue, which happens when the showcase list added no ids.
	 */
	private void requestCaseAt(final int index){
		TaoLog.Logw(TAG_Adapter, "request case item "+index);
		if(showCaseIds.size() > index)
			requestShowCaseItems(showCaseIds.get(index));
	}
	
    /**
     * Whether any showcase reply produced goods before the fallback; it also chooses how
     * onShowCaseItemsLoaded reads a reply.
     */
    private boolean hasShowCaseData = false;
    
    /**
     * Queues every showcase id from the reply and requests the first from currentIndex. A null
     * response or an empty list reports false straight to the callback, which starts the all-items
     * fallback.
     */
    private void onShowCaseListLoaded(APIEvent.SuccessEvent event) {
		MtopShopGetWapShopShowCaseResponse rs = event.getResponse(MtopShopGetWapShopShowCaseResponse.class);

        List<ShowCaseInfo> mtopShowCaseList = null;
        if(rs != null) {
        	mtopShowCaseList = rs.getData().getShowCaseList();
        }
        TaoLog.Logi( TAG_Adapter, "showcaseitem size: "+(mtopShowCaseList == null?"":mtopShowCaseList.size()));
        if(mtopShowCaseList == null || mtopShowCaseList.isEmpty()){
        	hasShowCaseData = false;
        	dataCallback.onDataChanged(hasShowCaseData);
        } else{
        	for(ShowCaseInfo info: mtopShowCaseList){
        		String id = info.getId();
        		showCaseIds.add(id);
        	}
        	requestCaseAt(currentIndex);
        }
    }
	
	/**
	 * Three listener objects, each given this adapter, are added to the showcase-list business
	 * object.
	 */
	private void registerShopListeners() {
		shopBusiness.addListener(new ShopShowCaseItemAdapter$2(this));
		shopBusiness.addListener(new ShopShowCaseItemAdapter$3(this));
		shopBusiness.addListener(new ShopShowCaseItemAdapter$4(this));
	}

	/**
	 * Three listener objects, each given this adapter, are added to the item-page business object.
	 */
	private void registerItemListeners() {
		itemBusiness.addListener(new ShopShowCaseItemAdapter$5(this));
		itemBusiness.addListener(new ShopShowCaseItemAdapter$6(this));
		itemBusiness.addListener(new ShopShowCaseItemAdapter$7(this));
	}

	/**
	 * Static entry points that take the adapter and forward to its private handlers and fields.
	 */
	static void accessHandleShowCaseSuccess(ShopShowCaseItemAdapter adapter, APIEvent.SuccessEvent event) {
		adapter.onShowCaseListLoaded(event);
	}

	/**
	 * Changes which response type onShowCaseItemsLoaded parses, and the flag later reported to the
	 * callback.
	 */
	static void accessSetLoaded(ShopShowCaseItemAdapter adapter, boolean loaded) {
		adapter.hasShowCaseData = loaded;
	}

	static DataChangeListener<Object> accessDataListener(ShopShowCaseItemAdapter adapter) {
		return adapter.dataCallback;
	}

	static boolean accessData(ShopShowCaseItemAdapter adapter) {
		return adapter.hasShowCaseData;
	}

	static void accessHandleItemSuccess(ShopShowCaseItemAdapter adapter, APIEvent.SuccessEvent event) {
		adapter.onShowCaseItemsLoaded(event);
	}

	static void accessHandleFailedRequest(ShopShowCaseItemAdapter adapter, XRequest request) {
		adapter.handleRequestError(request);
	}

	static void accessRefreshItems(ShopShowCaseItemAdapter adapter) {
		adapter.loadNextShowCase();
	}

	/**
	 * Clears the load-more guard and marks the matching load-more row as Error so its retry text
	 * shows. A showcase request maps by its own id; any other request type is taken as the
	 * all-items search.
	 */
	private synchronized void handleRequestError(XRequest request){
		requesting = false;
		if(request != null){
			// A failure before a showcase's rows exist finds no load-more row and changes nothing
			// visible.
			LoadMoreItemData item = findLoadMoreItemById(request instanceof MtopShopGetShopShowCaseItemRequest ? ((MtopShopGetShopShowCaseItemRequest)request).getShowcaseId() : allItemId);
			if(item != null){
				item.state = LoadMoreItemData.LoadState.Error;
				notifyDataSetChanged();
			}
		}
	}
	
	private LoadMoreItemData findLoadMoreItemById(String titleId){
		for(int i=0; i<items.size();i++){
			if(titleId.equals(items.get(i).text) && items.get(i).viewType == 2){
				return ((LoadMoreItemData)items.get(i));
			}
		}
		return null;
	}
	
	/**
	 * Both business objects are detached before the id list, context, image binder, list view and
	 * request are cleared.
	 */
	public void onDestroy() {
		TaoLog.Logi(TAG_Adapter, "Do Restory!");
		ResourceCleaner.removeListener(shopBusiness);
		ResourceCleaner.removeListener(itemBusiness);
		if (showCaseIds != null && !showCaseIds.isEmpty()) {
			showCaseIds.clear();
		}
		showCaseIds = null;
		context = null;
		imageBinder = null;
		listView = null;
		wapShowCaseRequest = null;
	}

	/**
	 * Last scroll state from the list; bindItemView loads pictures only when it is idle.
	 */
	public int scrollState;
	
	/**
	 * Registered on the shop page list in prepare. Each state change resets the fast-scroll
	 * markers and records the state.
	 */
	AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        	//reset state flags
        	fastScrollUp = false;
        	fastScrollDown = false;
        	scrollStartPosition = 0;
        	
        	ShopShowCaseItemAdapter.this.scrollState = scrollState;
        	// On idle, each visible goods row is mapped back through its position tag. Each
        	// child's picture is then loaded from the row data entry with the same index.
        	if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
        		// bind the images skipped while scrolling
        		for (int j = 0; j < view.getChildCount(); j++) {
        			View row = view.getChildAt(j);
        			Object position = row.getTag(tagPosition);
        			// Rows whose tag is missing or past the current item count, such as after a
        			// rebuild, are skipped.
        			if (!(position instanceof Integer) || (Integer) position >= items.size()) {
        				continue;
        			}
        			BaseItemData data = items.get((Integer) position);
        			if (data.viewType != 1 || !(row instanceof ViewGroup)) {
        				continue;
        			}
        			PagedListData<?> rowData = (PagedListData<?>) data;
        			ViewGroup vg = (ViewGroup) row;
        			for (int i = 0; i < vg.getChildCount(); i++) {
        				Object tag = vg.getChildAt(i).getTag();
        				if (tag instanceof ShopItemSearchResultViewHolder) {
        					loadItemImage((ShopItemSearchResultViewHolder) tag, (AuctionItem) rowData.get(i));
        				}
        			}
        		}
        	}
        }
        
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    };
    
    /**
     * Public scroll markers; in this class they are only reset, by the scroll listener.
     */
    public boolean fastScrollUp = false;
    public boolean fastScrollDown = false;
    public int scrollStartPosition = 0;
    public long scrollStartTime = 0;
    public long lastScrollTime = 0;
    public int lastFirstVisiblePosition = 0;
    
    /**
     * onPreExecute and onPostExecute run on the UI thread and toggle loading around the rebuild;
     * only the last task started ends it. The rebuild holds the adapter's lock, as the goods
     * replies on the UI thread do. The half-second sleep keeps the loading page up for at least
     * 500 ms.
     */
    class UpdateTask extends AsyncTask<String, String, String> {

    	/**
    	 * Runs on the UI thread; the change notice empties the list before the rebuild touches
    	 * items.
    	 */
    	@Override
    	protected void onPreExecute() {
    		loading = true;
    		notifyDataSetChanged();
    		TaoLog.Logd(TAG_Adapter, "start updating in background..");
    	}

    	@Override
    	protected String doInBackground(String... params) {
    		long start = System.currentTimeMillis();
    		// Holds the adapter's lock, as the synchronized reply and error handlers do, so a
    		// reply cannot change items mid-rebuild. Each stored showcase is re-cut at the current
    		// columnCount.
    		synchronized (ShopShowCaseItemAdapter.this) {
    			for (String key : caseItems.keySet()) {
    				updateShowCase(caseItems.get(key));
    				publishProgress(new String[]{caseItems.get(key).getShowcaseTitle()});
    			}
    		}
    		// An interrupted sleep is ignored and the task still finishes.
    		try {
    			Thread.sleep(500L);
    		} catch (InterruptedException e) {
    		}
    		TaoLog.Logd(TAG_Adapter, "milli seconds: " + (System.currentTimeMillis() - start));
    		return null;
    	}

    	@Override
    	protected void onProgressUpdate(String... values) {
    		TaoLog.Logd(TAG_Adapter, " " + values[0] + " updated .. ");
    	}

    	@Override
    	protected void onPostExecute(String result) {
    		// A task replaced by a newer reArrangeAdapterList call ends here and leaves loading to
    		// the newest task.
    		if(updateTask != this) return;
    		loading = false;
    		TaoLog.Logd(TAG_Adapter, "*updating complete*");
    		loadPage.hide();
    		notifyDataSetChanged();
    	}

    	@Override
    	protected void onCancelled() {
    	}
    }
    
    private final static String TAG_Adapter = "ShopShowCaseItemAdapter";
    
}
