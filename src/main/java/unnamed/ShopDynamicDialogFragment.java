/*
 * Shows one seller's shop in a dialog: logo, title and shop entry button above a two-column grid
 * of items, split into new, promotion and hot tabs. onCreate reads the seller id, logo URL and
 * title from the arguments of the DialogFragment that getWindow returns. onViewCreated wires
 * views, listeners and gestures, then loads the new tab. Each loadTab builds a fresh ListDataLogic
 * through shopBusiness. The show methods, reachable from other classes through the static call
 * helpers, switch among the loading, grid, empty and error states. The two image binders follow
 * the fragment's pause, resume and destroy calls.
 */
package unnamed;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.taobao.common.SDKConfig;
import android.taobao.common.TaoToolBox;
import android.taobao.imagebinder.ImagePoolBinder;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.apad.R;
import com.taobao.apad.activity.MainActivity;
import com.taobao.apad.business.ShopDynamicBusiness;
import com.taobao.apad.core.APadApplication;
import com.taobao.apad.favorite.helper.FavoriteShopDynamicMTOPListConnectorHelper;
import com.taobao.apad.favorite.helper.ShopDynamicItemListAdapter;
import com.taobao.apad.favorite.ui.FavoriteShopDynamicFragment$10;
import com.taobao.apad.favorite.ui.FavoriteShopDynamicFragment$11;
import com.taobao.apad.favorite.ui.FavoriteShopDynamicFragment$12;
import com.taobao.apad.favorite.ui.FavoriteShopDynamicFragment$8;
import com.taobao.apad.favorite.ui.FavoriteShopDynamicFragment$9;
import com.taobao.apad.favorite.view.FavoriteGridRichView;
import com.taobao.apad.goods.ui.GoodsFragment;
import com.taobao.apad.view.Button;
import com.taobao.apad.view.LoadPage;
import com.veltara.datalogic.ListDataLogic;
import com.veltara.framework.XGridRichViewLogicSettings;
import com.veltara.injector.InjectBusiness;
import com.veltara.injector.InjectView;
import com.veltara.utils.Parameter;

import cyvolor.mtop.dongtaimobile.aution.getAuctionList.MtopDongtaimobileAutionGetAuctionListResponse;

public class ShopDynamicDialogFragment extends BaseFragment {
	
	/**
	 * Two columns per grid row, applied in initViews.
	 */
	private static final int COL_NUM=2;
	
	/**
	 * Tab indexes shared by the tab listeners, loadTab, updateTabColors and showEmptyMessage;
	 * loadTab also passes the index to shopBusiness.
	 */
	static final int PROMOTION_INDEX=2;
	static final int NEW_INDEX=1;
	static final int HOT_INDEX=0;
	
	@InjectView(R.id.shop_display_pic)
	private LinearLayout picContainer;
	@InjectView(R.id.shop_display_imageview)
	private ImageView shopPicView;
	@InjectView(R.id.shop_display_title)
	private TextView titleView;
    @InjectView(R.id.shop_dynamic_shop_entry)
    private Button enterShopButton;
	@InjectView(R.id.shop_dynamic_tab_new)
	private TextView tabNewView;
	@InjectView(R.id.shop_dynamic_tab_promotion)
	private TextView tabPromoView;
	@InjectView(R.id.shop_dynamic_tab_hot)
	private TextView tabHotView;
	@InjectView(R.id.rl_shop_loading_content)
	private RelativeLayout contentLayout;
	@InjectView(R.id.shop_dynamic_gridview)
	private FavoriteGridRichView gridView;
	
	/**
	 * Package-visible so the gesture listener and the header animations can resize and hide it.
	 */
	@InjectView(R.id.ll_shop_head_content)
	LinearLayout headerLayout;
	
	@InjectView(R.id.shop_dynamic_empty_msg)
	private TextView emptyText;
	
	@InjectView(R.id.shop_dynamic_loading_page)
	private LoadPage loadPage;
	
	public ShopDynamicItemListAdapter adapter;
	
	@InjectBusiness
	public ShopDynamicBusiness shopBusiness;
	
	public ListDataLogic dataLogic;

	/**
	 * Both binders are also created in initViews when null, because releaseBinders clears them in
	 * onDestroyView and the view may be recreated on the same instance.
	 */
	public ImagePoolBinder imageBinder=new ImagePoolBinder(this.getClass().getSimpleName()+"ImageBinder", APadApplication.getInstance(), 1, 2);
	public ImagePoolBinder picBinder=new ImagePoolBinder("ShopPicImagePoolBinderImageBinder", APadApplication.getInstance(), 1, 2);
	
	private String sellerId;
	private String shopPicUrl;
	private String shopTitle;
	
	/**
	 * Full header height, read in initViews; the expand and collapse animations scale between zero
	 * and this value.
	 */
	int headerHeight;
	GestureDetector gestureDetector;
	
	/**
	 * First visible grid position, written by ScrollPositionListener when scrolling stops and
	 * restored in onConfigurationChanged.
	 */
	int scrollPosition=0;
	
	public static FavoriteGridRichView getGridView(ShopDynamicDialogFragment fragment) {
		return fragment.gridView;
	}
	
	public static void callShowEmptyMessage(ShopDynamicDialogFragment fragment, int index) {
		fragment.showEmptyMessage(index);
	}
	
	public static void callShowGridState(ShopDynamicDialogFragment fragment) {
		fragment.showGridState();
	}
	
	public static void callShowErrorState(ShopDynamicDialogFragment fragment) {
		fragment.showErrorState();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The arguments come from the DialogFragment that getWindow returns, not from this
		// fragment. A null window or null bundle leaves all three strings null.
		DialogFragment w=this.getWindow();
		if(w!=null){
		    Bundle extras=w.getArguments();
		    if(extras!=null){
			sellerId=extras.getString("sellerId");
			shopPicUrl=extras.getString("shopPic");
			shopTitle=extras.getString("shopTitle");
		    }
		}
	}
	
	/**
	 * Reapplies the card and grid sizes from dimension resources, which can differ in the new
	 * configuration, then scrolls the grid back to the saved position.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		ViewGroup.LayoutParams params=picContainer.getLayoutParams();
		int width=this.getActivity().getResources().getDimensionPixelSize(R.dimen.favorite_shop_shopcard_width);
		// Only the width changes; the container keeps its current height.
		picContainer.setLayoutParams(new LinearLayout.LayoutParams(width,params.height));
		
		width=this.getActivity().getResources().getDimensionPixelSize(R.dimen.shop_gridview_width);
		int paddingLeft=this.getActivity().getResources().getDimensionPixelSize(R.dimen.shop_gridview_padding_left);
		int paddingTop=this.getActivity().getResources().getDimensionPixelSize(R.dimen.shop_gridview_padding_top); 
		int paddingBottom=this.getActivity().getResources().getDimensionPixelSize(R.dimen.shop_gridview_padding_bottom);
		gridView.setColumnWidth(width);
		// The same value is used for the left and right padding.
		gridView.setPadding(paddingLeft, paddingTop, paddingLeft, paddingBottom);
		gridView.setSelection(scrollPosition);
		// Null-checked because releaseBinders may already have cleared the binder.
		if(imageBinder!=null){
			imageBinder.recycle();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v=inflater.inflate(R.layout.fragment_shop_dynamic, container, false);
		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews();
		ScrollPositionListener scrollListener = new ScrollPositionListener(
				this);
		gridView.setOnScrollListener(scrollListener);
	}
	
	private void loadShopPic(){
		if (!TextUtils.isEmpty(shopPicUrl)){
			// The processed URL replaces shopPicUrl, so later calls such as refresh start from the
			// processed value.
			shopPicUrl=TaoToolBox.picUrlProcess(shopPicUrl, 80);
		}
		if (TextUtils.isEmpty(shopPicUrl)
				|| !picBinder.setImageDrawable(shopPicUrl, shopPicView)) {// 设置店标时，给一张默认图片
			shopPicView.setImageResource(R.drawable.shop_default_list);
		}
	}
	
	/**
	 * Must run before any tab loads, because loadTab uses the adapter, imageBinder and gridView
	 * configured here; it relies on the injected views and shopBusiness being set.
	 */
	private void initViews(){
		if(imageBinder==null){
			imageBinder=new ImagePoolBinder(this.getClass().getSimpleName()+"ImageBinder", APadApplication.getInstance(), 1, 2);
		}
		if(picBinder==null){
			picBinder=new ImagePoolBinder("ShopPicImagePoolBinderImageBinder", APadApplication.getInstance(), 1, 2);
		}
		adapter=new ShopDynamicItemListAdapter(APadApplication.getInstance(),imageBinder);
		gridView.setNumColumns(COL_NUM);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridView.setOnTouchListener(new GestureTouchListener(this));
		// Read here, before any collapse animation changes the params, so it holds the layout's
		// original height.
		headerHeight=headerLayout.getLayoutParams().height;
		gestureDetector=new GestureDetector(MainActivity.getInstance(), new SlideGestureListener(this));
	    titleView.setText(shopTitle);
	    loadShopPic();
		enterShopButton.setOnClickListener(new EnterShopClickListener(this));
		tabNewView.setOnClickListener(new NewTabClickListener(this));
		tabPromoView.setOnClickListener(new PromotionTabClickListener(this));
		tabHotView.setOnClickListener(new HotTabClickListener(this));

		// Each of the five listeners added to shopBusiness is given this fragment.
		shopBusiness.addListener(new FavoriteShopDynamicFragment$8(this));
		shopBusiness.addListener(new FavoriteShopDynamicFragment$9(this));
		shopBusiness.addListener(new FavoriteShopDynamicFragment$10(this));
		shopBusiness.addListener(new FavoriteShopDynamicFragment$11(this));
		shopBusiness.addListener(new FavoriteShopDynamicFragment$12(this));

    	gridView.setOnItemClickListener(new ShopItemClickListener(this));
		// The new tab is shown first, with its tab text highlighted.
		loadTab(NEW_INDEX);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The null checks cover the state after releaseBinders, which clears dataLogic and both
		// binders.
		if(dataLogic!=null){
			dataLogic.resumeImgDl();
		}
		
		if(imageBinder!=null){
			imageBinder.resume();
		}
		if(picBinder!=null){
			picBinder.resume();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();

	    if(dataLogic!=null){
			dataLogic.pauseImgDl();
		}
	    if(this.imageBinder!=null){
			imageBinder.pauseDownload();
		}
	    if(picBinder!=null){
			picBinder.pauseDownload();
		}
	}
	
	@Override
	public void onDestroyView() {
		// Called in both onDestroyView and onDestroy; the null checks make the second call skip
		// the binders.
		releaseBinders();
		super.onDestroyView();
	}
	
	@Override
	public void onDestroy() {
		releaseBinders();
		super.onDestroy();
	}
	
	private void releaseBinders(){
        if(imageBinder!=null){
        	imageBinder.destroy();
        	imageBinder=null;
        }
        if(picBinder!=null){
        	picBinder.destroy();
        	picBinder=null;
        }
        dataLogic=null;
        adapter=null;
	}
	
	/**
	 * Sets a per-tab message saying the shop has no promotions, new arrivals or hot sellers yet,
	 * and a generic empty-data text for any other index. It hides the load page and grid so only
	 * the text shows.
	 */
	private void showEmptyMessage(int index) {
		switch (index) {
		case PROMOTION_INDEX:
			emptyText.setText("当前店铺还没有促销~\n\n 去别的店铺看看吧。");
			break;
		case NEW_INDEX:
			emptyText.setText("当前店铺还没有上新~\n\n 去别的店铺看看吧。");
			break;
		case HOT_INDEX:
			emptyText.setText("当前店铺还没有热销~\n 去别的店铺看看吧。");
			break;
		default:
			emptyText.setText("取得数据为空");
		}
		loadPage.hide();
		contentLayout.setVisibility(View.GONE);
		emptyText.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Unlike showGridState, it leaves the load page untouched; loadTab follows it directly with
	 * showLoading.
	 */
	private void showGridLayout(){
		emptyText.setVisibility(View.GONE);
		contentLayout.setVisibility(View.VISIBLE);
	}
	
	void openGoodsDetail(String goodsId) {
		
		Bundle args = new Bundle();

		// GoodsFragment receives the item id under the goods_id key.
		args.putString("goods_id", goodsId);

		XRouter.forwardPage(new NavigationRequest(
				GoodsFragment.class).setArgs(args));
		
	}
	
	final void openSellerShop(){
		Bundle args=new Bundle();
		// Passed as read in onCreate, so it is null if the arguments lacked a sellerId.
		args.putString("seller_id", sellerId);
		XRouter.forwardPage(new NavigationRequest(ShopFragment2.class).setArgs(args));
	}
	
	private void updateTabColors(int index){
		// All three tabs are reset to gray first, so one tab turns blue for a known index and none
		// does for any other.
		tabNewView.setTextColor(this.getResources().getColor(R.color.apad_gray_9));
		tabPromoView.setTextColor(this.getResources().getColor(R.color.apad_gray_9));
		tabHotView.setTextColor(this.getResources().getColor(R.color.apad_gray_9));
		
		switch(index){
		case NEW_INDEX:
			tabNewView.setTextColor(this.getResources().getColor(R.color.apad_blue_1));
			break;
		case HOT_INDEX:
			tabHotView.setTextColor(this.getResources().getColor(R.color.apad_blue_1));
			break;
		case PROMOTION_INDEX:
			tabPromoView.setTextColor(this.getResources().getColor(R.color.apad_blue_1));
			break;
		}
	}
	
	/**
	 * Replaces any earlier dataLogic with one for the chosen tab and starts loading with nextPage.
	 * sellerId must be a numeric string, because Long.valueOf throws NumberFormatException on null
	 * or non-numeric text. For example, a hot-tab click calls loadTab(0): the hot tab turns blue,
	 * the loading page shows and the logic fetches hot items.
	 */
	final void loadTab(int index){
		updateTabColors(index);
		// showLoading then hides the grid again until data arrives; the net effect is the loading
		// page shown with the empty text hidden.
		showGridLayout();
		showLoading();
		gridView.setPreLoadOffset(2);
		XGridRichViewLogicSettings settings=new XGridRichViewLogicSettings();
		settings.application = APadApplication.getInstance();
		settings.setImageBinder(imageBinder);
		settings.setGridRichView(gridView);
		settings.setAdapter(adapter);
		settings.setConnectorHelper(new FavoriteShopDynamicMTOPListConnectorHelper(
				MtopDongtaimobileAutionGetAuctionListResponse.class, SDKConfig
						.getInstance().getGlobalBaseUrl()));
		dataLogic=shopBusiness.buildGetAuctionListDataLogic(settings, Long.valueOf(sellerId), index);
		// Each tab starts from a fresh Parameter.
		dataLogic.setParam(new Parameter());
		dataLogic.nextPage();
	}
	
	
	private void showLoading(){
		loadPage.showLoading();
		emptyText.setVisibility(View.GONE);
		contentLayout.setVisibility(View.GONE);
	}
	
	/**
	 * Used once data is ready: it hides the load page, shows the grid and hides the empty text.
	 */
	private void showGridState(){
		loadPage.hide();
		contentLayout.setVisibility(View.VISIBLE);
		emptyText.setVisibility(View.GONE);
	}
	
	
	/**
	 * The retry action on the error page is a RetryClickListener, which calls refresh.
	 */
	private void showErrorState(){
		loadPage.showError(R.drawable.icon_error,
				APadApplication.me().getResources().getString(R.string.favorite_data_error), null, "点击刷新", new RetryClickListener(this));
		contentLayout.setVisibility(View.GONE);
		emptyText.setVisibility(View.GONE);
	}
	
	/**
	 * Always reloads the logo, but reloads the grid only when dataLogic exists; it is null before
	 * the first loadTab and after releaseBinders.
	 */
	final void refresh(){
		loadShopPic();
		if(dataLogic!=null){
			showLoading();
			dataLogic.refresh();
		}
	}
}
