/*
 * Binds a SkuGoodsModel to the goods tab area: a loading page, three tabs (detail, rate,
 * transaction), buy and cart buttons, and a seckill countdown. It forwards the model,
 * invalidation, orientation and teardown to a GoodsBottomBarController. The expected order is
 * construction, then bindView to look up views and show loading, then setDataObject. The first
 * non-null model wires the click listeners, fills the detail view and selects tab 0; every
 * non-null model refreshes the buttons and hides loading 300 ms later. The listener and task
 * classes read its package-private fields, and destory nulls them.
 */
package unnamed;

import android.content.res.Configuration;
import android.taobao.util.SafeHandler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.taobao.apad.R;
import com.taobao.apad.goods.container.GoodsBottomBarContainer;
import com.taobao.apad.goods.container.GoodsTabInfoContainer;
import com.taobao.apad.goods.ui.GoodsFragment;
import com.taobao.apad.goods.ui.view.ChameleonButton;
import com.taobao.apad.view.LoadPage;

/**
 * 商品详情标签页相关
 */
public class GoodsDetailTabPresenter extends DataViewHolder<SkuGoodsModel>{
	
	/**
	 * Package-private so the tab listeners can reach its views; after destory it is null, which
	 * makes notifyUIInvalidate, transform and updateBuyInfo return early.
	 */
	GoodsTabInfoContainer tabContainer;
	
	/**
	 * Latest model; the tab listeners hand it to the rate and transaction views when their tab is
	 * clicked.
	 */
	SkuGoodsModel data;
	
	//倒计时刷新
    private SafeHandler countdownHandler;
    
    /**
     * Index of the shown tab in both arrays: 0 detail, 1 rate, 2 transaction.
     */
    private int selectedIndex;
    
    LoadPage loadPage;
    
    /**
     * Parallel arrays filled by initTabs: entry i of each belongs to the same tab, so selectTab
     * can switch background and content together.
     */
    private LinearLayout[] tabBackgrounds = new LinearLayout[3];
    private LinearLayout[] tabContents = new LinearLayout[3];
    
    /**
     * Guards the one-time setup in setDataObject so listeners are not attached twice.
     */
    private boolean initialized = false;
    
    // 事件handler
    SafeHandler eventHandler;

    private GoodsBottomBarController bottomBarPresenter;
    
    public boolean isInit() {
		return initialized;
	}
    
	public GoodsDetailTabPresenter(GoodsFragment fragment) {
		// Taken once from the fragment; every click listener posts its message code through this
		// handler.
		eventHandler = fragment.getEventHandler();
		bottomBarPresenter = new GoodsBottomBarController(fragment);
	}

	@Override
	public void bindView(View root) {
		if (root != null) {
			loadPage = (LoadPage) root.findViewById(R.id.goods_loading);
			tabContainer = (GoodsTabInfoContainer) root.findViewById(R.id.goods_tab_info_container);
			GoodsBottomBarContainer container = (GoodsBottomBarContainer) root.findViewById(R.id.bottom_bar_container);
			bottomBarPresenter.bindView(container);
			// Loading is shown as soon as views are bound and stays until a non-null model
			// arrives.
			showLoading();
		}
	}
	
	void showLoading() {
		if (loadPage != null) {
			loadPage.showLoading();
		}
	}
	
	void hideLoadingDelayed() {
		if (loadPage != null) {
			// Runs LoadingHideTask 300 ms later on the load page's message queue.
			loadPage.postDelayed(new LoadingHideTask(this), 300);
		}
	}
	
	@Override
	public void setDataObject(SkuGoodsModel model) {
		this.data = model;
		// The bottom bar receives every model, including null.
		if (bottomBarPresenter != null) {
			bottomBarPresenter.setDataObject(data);
		}
		
		if (data != null) {
			// initEvents reads the seller's shopId and initTabs reads tabContainer, so bindView
			// must come before the first non-null model.
			if (!initialized) {
				initEvents();
				tabContainer.detailDesView.setData(data);
				initTabs();
				initialized = true;
			}
			// Runs for every non-null model, so button patterns and texts follow the newest data.
			updateBuyInfo();
			hideLoadingDelayed();
		}
	}
	
	public void notifyUIInvalidate(int reason) {
		if (tabContainer == null) return;
		
		switch(reason) {
		// Reasons 0 and 1 both mark the buy button as ended and show a tip; any other reason only
		// forwards to the bottom bar, which always receives 0.
		case 0:
		case 1:
			tabContainer.contactButton.setPattern(
					ChameleonButton.DisplayPattern.BUY_NOT_SUPPORTED);
			tabContainer.contactButton.setText("秒杀结束");
			ToastHelper.showTip("秒杀结束");
			break;
		default:
			break;
		}
		
		if (bottomBarPresenter != null) {
			bottomBarPresenter.notifyUIInvalidate(0);
		}
	}
	
	public void transform(int orientation) {
		if (tabContainer == null) return;
		
		if (bottomBarPresenter != null) {
			bottomBarPresenter.transform(orientation);
		}
		
		// Landscape shows both buttons and gives the web view 104 px side margins; portrait hides
		// them and uses 10 px. Both keep it below the tab header.
		if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
			tabContainer.contactButton.setVisibility(View.VISIBLE);
			tabContainer.followButton.setVisibility(View.VISIBLE);
			if (tabContainer.detailDesView != null && tabContainer.detailDesView.mWebview != null) {
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.addRule(RelativeLayout.BELOW, R.id.goods_tab_info_header);
				layoutParams.setMargins(104, 0, 104, 0);
				tabContainer.detailDesView.mWebview.setLayoutParams(layoutParams);
			}
		} else {
			tabContainer.contactButton.setVisibility(View.GONE);
			tabContainer.followButton.setVisibility(View.GONE);
			if (tabContainer.detailDesView != null && tabContainer.detailDesView.mWebview != null) {
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.addRule(RelativeLayout.BELOW, R.id.goods_tab_info_header);
				layoutParams.setMargins(10, 0, 10, 0);
				tabContainer.detailDesView.mWebview.setLayoutParams(layoutParams);
			}
		}
	}
	
	
	void updateBuyInfo() {
		if (tabContainer == null || data == null) {
			return;
		}
		// A count above zero is shown in titleText with the three labels visible; zero sets the
		// no-rating text and hides them; a missing count hides them as well.
		if (data.getComment() != null && data.getComment().commentNum != null) {
			if (data.getComment().commentNum.intValue() > 0) {
				tabContainer.titleText.setText(String.valueOf(data.getComment().commentNum));
				tabContainer.shopNameText.setVisibility(View.VISIBLE);
				tabContainer.titleText.setVisibility(View.VISIBLE);
				tabContainer.shopScoreText.setVisibility(View.VISIBLE);
			} else {
				tabContainer.rateLabelText.setText(R.string.goods_nonrating);
				tabContainer.shopNameText.setVisibility(View.GONE);
				tabContainer.titleText.setVisibility(View.GONE);
				tabContainer.shopScoreText.setVisibility(View.GONE);
			}
		} else {
			tabContainer.shopNameText.setVisibility(View.GONE);
			tabContainer.titleText.setVisibility(View.GONE);
			tabContainer.shopScoreText.setVisibility(View.GONE);
		}

		// Only turns the sold-count views on; an empty value leaves them as they were.
		if (!TextUtils.isEmpty(data.getItemVO().totalSoldQuantity)) {
			tabContainer.locationText.setVisibility(View.VISIBLE);
			tabContainer.priceText.setText(String.valueOf(data.getItemVO().totalSoldQuantity));
			tabContainer.priceText.setVisibility(View.VISIBLE);
			tabContainer.deliveryText.setVisibility(View.VISIBLE);
		}
		
		// The buy button is enabled for normal or H5 buying, while the cart button is enabled only
		// when cart is supported and H5 buying is off.
		if(data.isBuySupport() || data.isH5Buy()){
			tabContainer.contactButton.setPattern(ChameleonButton.DisplayPattern.BUY_DEFAULT);
		} else{
			tabContainer.contactButton.setPattern(ChameleonButton.DisplayPattern.BUY_NOT_SUPPORTED);
		}
		
		if(data.isCartSupport() && !data.isH5Buy()){
			tabContainer.followButton.setPattern(ChameleonButton.DisplayPattern.CART_DEFAULT);
		} else{
			tabContainer.followButton.setPattern(ChameleonButton.DisplayPattern.CART_NOT_SUPPORTED);
		}
		//秒杀等可能自定义作用名称
		
		if (!data.isSecKillGoods() && StringUtils3.isNotEmpty(data.getBuyText())) {
			tabContainer.contactButton.setText(data.getBuyText());
		}
		
		if (StringUtils3.isNotEmpty(data.getCartText())) {
			tabContainer.followButton.setText(data.getCartText());
		}
		
		
		// For seckill goods the cart button is hidden; the countdown starts only when the stock
		// quantity is nonzero.
		if (data.isSecKillGoods() && data.getSeckillTime() > 0) {
			if (data.getItemVO().quantity.longValue() != 0) {
				// A fresh handler is created on each refresh that reaches this point.
				countdownHandler = new SafeHandler();
				updateSeckillButton(data.getSeckillTime());
			}
			tabContainer.followButton.setVisibility(View.INVISIBLE);
		}
		
	}
	
	void updateSeckillButton(long seckillTime) {
		//距离开始倒计时15分钟
	    long curTime = ServerTimeSync.instance().getCurrentTimeStamp();
	    // 15 * 60 * 1000 = 900000 ms on the server clock. A start 20 minutes away (1200000) shows
	    // "即将开始", disables the button and rechecks in 10 s. Within 15 minutes the button turns on
	    // with "刷新抢宝" and no further recheck is posted.
	    if (seckillTime - curTime > 15 * 60 * 1000) {
	        tabContainer.contactButton.setText("即将开始");
	        tabContainer.contactButton.setPattern(
	        		ChameleonButton.DisplayPattern.BUY_NOT_SUPPORTED);
	        countdownHandler.postDelayed(new SeckillRefreshTask(this, seckillTime), 10000);
	    } else {
	        tabContainer.contactButton.setText("刷新抢宝");
	        tabContainer.contactButton.setPattern(
	        		ChameleonButton.DisplayPattern.BUY_DEFAULT);
	    }
    }

	
	private void initTabs() {
		tabBackgrounds[0] = tabContainer.detailTab;
		tabBackgrounds[1] = tabContainer.rateTab;
		tabBackgrounds[2] = tabContainer.transactionTab;
		
		tabContents[0] = tabContainer.detailDesView;
		tabContents[1] = tabContainer.rateView;
		tabContents[2] = tabContainer.transactionView;
		
		// Only tab 0's background, content and label are switched on here; selectTab later moves
		// the selection from this index.
		selectedIndex = 0;
		tabBackgrounds[selectedIndex].setBackgroundResource(R.drawable.user_tab_bg);
		tabContents[selectedIndex].setVisibility(View.VISIBLE);
		tabContainer.detailLabelText.setSelected(true);
	}

	void selectTab(int index) {
		// Ignores indexes outside 0..2 and a click on the tab already shown.
		if (index < 0 || index > tabBackgrounds.length - 1 || selectedIndex == index) {
			return;
		}
		// 改变图标和颜色
		switch (index) {
		case 0:
			tabContainer.detailLabelText.setSelected(true);
			tabContainer.shopNameText.setSelected(false);
			tabContainer.titleText.setSelected(false);
			tabContainer.shopScoreText.setSelected(false);
			tabContainer.rateLabelText.setSelected(false);
			tabContainer.locationText.setSelected(false);
			tabContainer.priceText.setSelected(false);
			tabContainer.deliveryText.setSelected(false);
			tabContainer.transactionLabelText.setSelected(false);
			break;
		case 1:
			tabContainer.detailLabelText.setSelected(false);
			tabContainer.shopNameText.setSelected(true);
			tabContainer.titleText.setSelected(true);
			tabContainer.shopScoreText.setSelected(true);
			tabContainer.rateLabelText.setSelected(true);
			tabContainer.locationText.setSelected(false);
			tabContainer.priceText.setSelected(false);
			tabContainer.deliveryText.setSelected(false);
			tabContainer.transactionLabelText.setSelected(false);
			break;
		case 2:
			tabContainer.detailLabelText.setSelected(false);
			tabContainer.shopNameText.setSelected(false);
			tabContainer.titleText.setSelected(false);
			tabContainer.shopScoreText.setSelected(false);
			tabContainer.rateLabelText.setSelected(false);
			tabContainer.locationText.setSelected(true);
			tabContainer.priceText.setSelected(true);
			tabContainer.deliveryText.setSelected(true);
			tabContainer.transactionLabelText.setSelected(true);
			break;
		}

		// The old tab is reset from selectedIndex before that index is overwritten; updating it
		// first would leave the old tab visible.
		tabBackgrounds[selectedIndex].setBackgroundResource(R.drawable.bg_divider_v);
		tabContents[selectedIndex].setVisibility(View.GONE);

		tabBackgrounds[index].setBackgroundResource(R.drawable.user_tab_bg);
		tabContents[index].setVisibility(View.VISIBLE);
		selectedIndex = index;
	}
	
	public void initEvents() {
		tabContainer.detailTab.setOnClickListener(new DetailTabClickListener(this));
		
		tabContainer.rateTab.setOnClickListener(new CommentTabClickListener(this));
		//特殊卖家ID处理
		if("107922698".equals(data.getSeller().shopId)){
			tabContainer.transactionTab.setVisibility(View.INVISIBLE);
		} else {
			tabContainer.transactionTab.setOnClickListener(new TransRecordTabClickListener(this));
		}
		tabContainer.contactButton.setOnClickListener(new BuyClickListener2(this));
		
		tabContainer.followButton.setOnClickListener(new AddToCartClickListener2(this));
		
		((ImageButton) tabContainer.findViewById(R.id.backtotop)).setOnClickListener(new BackToTopClickListener(this));
	}
	
	/**
	 * 销毁
	 */
	@Override
	public void destory() {
		// After teardown the arrays and handler are null; later tab clicks would reach them.
		if (tabContainer != null) {
			tabContainer.removeAllViews();
			tabContainer = null;
		}
		
		if (bottomBarPresenter != null) {
			bottomBarPresenter.destory();
			bottomBarPresenter = null;
		}
		
		data = null;
		
		eventHandler = null;
		
		tabBackgrounds = null;
		tabContents = null;
	}

	 
}
