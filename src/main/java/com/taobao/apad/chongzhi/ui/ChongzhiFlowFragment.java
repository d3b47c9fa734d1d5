/*
 * Runs the mobile-data top-up screen. The user types a number or picks a contact, chooses between
 * the "本地" and "全国" areas, picks a face from a list, and buys it. Face lists live in
 * FlowFaceCache, and each face carries its own status flag, where 1 means checked and 0 unchecked.
 * Network calls go through ChongzhiBusiness. Their results come back to four listeners that
 * bindListeners registers, and the success handler branches on the exact request class. A face is
 * checked only after a query-flow-card response fills in its price, and createOrder later sends
 * that face's item id and price and hands the returned pay order id to AlipayHelper. The visible
 * loading image doubles as a busy flag, and the static accessors at the end let helper listener
 * objects reach private members.
 */
package com.taobao.apad.chongzhi.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.taobao.util.TaoLog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.apad.R;
import com.taobao.apad.activity.MainActivity;
import com.taobao.apad.business.ChongzhiBusiness;
import com.taobao.apad.chongzhi.ui.view.ChongzhiMenuView;
import com.taobao.apad.chongzhi.ui.view.ContactItemView;
import com.taobao.apad.chongzhi.ui.view.FlowFaceItemView;
import com.taobao.apad.core.APadApplication;
import com.taobao.apad.more.view.More;
import com.taobao.apad.view.LoadPage;
import com.taobao.apad.view.NavigationBar;
import com.veltara.framework.XRequest;
import com.veltara.framework.annotation.Happen;
import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;
import com.veltara.injector.InjectBusiness;
import com.veltara.injector.InjectView;
import com.veltara.injector.SimpleInjector;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import cyvolor.mtop.chongzhimobile.createFlowCardOrder.MtopChongzhiCreateFlowCardOrderRequest;
import cyvolor.mtop.chongzhimobile.createFlowCardOrder.MtopChongzhiCreateFlowCardOrderResponse;
import cyvolor.mtop.chongzhimobile.queryFlowCard.MtopChongzhiQueryFlowCardRequest;
import cyvolor.mtop.chongzhimobile.queryFlowCard.MtopChongzhiQueryFlowCardResponse;
import cyvolor.mtop.chongzhimobile.validFlowFaces.MtopChongzhiValidFlowFacesRequest;
import cyvolor.mtop.chongzhimobile.validFlowFaces.MtopChongzhiValidFlowFacesResponse;

import unnamed.AlipayHelper;
import unnamed.AppUtil;
import unnamed.ContactManager;
import unnamed.ContactInfo2;
import unnamed.ContactAdapter;
import unnamed.FlowFaceData;
import unnamed.FlowFaceCache;
import unnamed.ForwardPageClickListener;
import unnamed.SetCustomViewRunnable;
import unnamed.FlowAnimationTagListener;
import unnamed.FlowAnimationListener;
import unnamed.OpenCardPageClickListener;
import unnamed.FlowClickListener;
import unnamed.OpenContactClickListener;
import unnamed.FlowPhoneTextWatcher;
import unnamed.FlowEditorActionListener;
import unnamed.FlowInputWatcher;
import unnamed.FlowPanelClickListener;
import unnamed.FlowConfirmClickListener;
import unnamed.FlowItemClickListener;
import unnamed.UtLogger;
import unnamed.KeyboardUtils;
import unnamed.BaseFragment;
import unnamed.PageConfig;
import unnamed.NavigationRequest;
import unnamed.XRouter;
import unnamed.FragmentSwitchEvent;
import unnamed.ToastHelper;
import unnamed.PinyinUtil2;
import unnamed.OrderData;
import unnamed.OrderItem;
import unnamed.EcardItem;

/**
 * 充值流量
 * 
 */
@PageConfig(utName = R.string.ut_chongzhi_flow)
public class ChongzhiFlowFragment extends BaseFragment implements ChongzhiMenuView.OnMenuItemClickListener,
		ContactItemView.ContactSelectListener, FlowFaceItemView.OnFlowFaceItemClickListener {

	/**
	 * Number text captured in onConfigurationChanged and consumed by restoreState, which sets it
	 * back to null once restored so a later refresh starts from an empty input.
	 */
	private String savedNumber;
	/**
	 * Area label captured with the number; restoreState treats any value other than "本地", null
	 * included, as "全国".
	 */
	private String savedArea;

	@InjectView(R.id.chongzhi_flow_choose_area)
	private TextView areaText;
	@InjectView(R.id.my_number)
	private EditText numberInput;
	@InjectView(R.id.my_number_category)
	private TextView categoryText;
	@InjectView(R.id.my_number_name)
	private TextView myNumberText;
	@InjectView(R.id.my_number_header_focus)
	private ViewGroup focusHolder;

	@InjectView(R.id.chongzhi_contact_list)
	private ListView contactListView;

	/**
	 * Replaced by a new adapter with a null list on every online restoreState; searchContacts
	 * later pushes filtered lists into it.
	 */
	private ContactAdapter contactAdapter;

	@InjectView(R.id.chongzhi_contact_empty)
	private TextView emptyContactText;

	@InjectView(R.id.chongzhi_contact_panel)
	private ViewGroup contactPanel;

	@InjectView(R.id.chongzhi_ecard)
	private EditText cardInput;

	@InjectView(R.id.chongzhi_mask)
	private ViewGroup maskView;

	@InjectView(R.id.chongzhi_face_container)
	private ViewGroup faceContainer;

	@InjectView(R.id.chongzhi_price_confirm)
	private Button buyButton;

	@InjectView(R.id.chongzhi_price)
	private TextView priceText;

	@InjectView(R.id.chongzhi_face_empty)
	private RelativeLayout emptyLayout;
	@InjectView(R.id.chongzhi_face_empty_icon)
	private ImageView emptyIcon;
	@InjectView(R.id.chongzhi_face_empty_hint)
	private TextView emptyHint;

	@InjectView(R.id.chongzhi_face_list)
	private ListView faceListView;

	/**
	 * Created only by updateFaceList, and only while the list view has no adapter, so later calls
	 * reuse this instance through updateView.
	 */
	private FlowFaceAdapter faceAdapter;

	@InjectView(R.id.list_loadpage)
	private LoadPage loadPage;

	/**
	 * Its visibility is the busy flag read by isLoading, and its background must be an
	 * AnimationDrawable because showLoading and stopLoading cast it.
	 */
	@InjectView(R.id.loading_layout)
	private ImageView loadingView;

	/**
	 * Filled by the injector; bindListeners attaches the success, failure, error and
	 * system-mistake listeners to it.
	 */
	@InjectBusiness
	private ChongzhiBusiness business;

	/**
	 * Created anew by each showPopup call that finds no popup showing; dismissPopup hides it but
	 * keeps the reference.
	 */
	private PopupWindow popupWindow;

	/**
	 * Destroyed and rebuilt by every refreshMenu call.
	 */
	private ChongzhiMenuView menuView;

	/**
	 * Survives view recreation as a field: onDestroyView clears it and sets it to null, and
	 * onViewCreated creates a new one when it finds null.
	 */
	private ContactManager contactHelper = new ContactManager();

	/**
	 * Per-number, per-area cache of face lists; it also supplies the checked face, the default
	 * face and the category name used on this screen.
	 */
	private FlowFaceCache flowFaceManager = new FlowFaceCache();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Inflating with a null parent means the root's layout attributes are not resolved against
		// the container; the same layout id is also handed to the base class.
		View view = inflater.inflate(R.layout.tm_lib_atlas_chongzhi_flow_page, null);
		setLayoutId(R.layout.tm_lib_atlas_chongzhi_flow_page);
		return view;
	}

	@Override
	public void onDestroyView() {
		// Teardown releases the adapters and the menu, detaches the item click listeners, and
		// clears the helpers. It then dismisses the popup and mask, un-injects views and
		// unregisters the event listener, and only calls super last.
		if (faceAdapter != null) {
			faceAdapter.destroy();
			faceAdapter = null;
		}
		faceListView.setOnItemClickListener(null);

		if (contactAdapter != null) {
			contactAdapter.destroy();
			contactAdapter = null;
		}

		if (menuView != null) {
			menuView.destroy();
			menuView = null;
		}
		contactListView.setOnItemClickListener(null);

		if (contactHelper != null) {
			contactHelper.clear();
			contactHelper = null;
		}

		if (flowFaceManager != null) {
			flowFaceManager.clear();
			flowFaceManager = null;
		}

		dismissPopup();

		SimpleInjector.uninjectAll(this);
		// Pairs with the registration in onViewCreated; without it this fragment would stay
		// registered for FragmentSwitchEvent after its view is gone.
		APadApplication.me().unregisterEventListener(this);

		super.onDestroyView();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// The texts are read before super runs because the view fields are re-injected afterwards.
		// Listeners are then bound to the new views, and restoreState writes the saved values back
		// into them; this order must be kept.
		savedNumber = numberInput.getText().toString();
		savedArea = areaText.getText().toString();

		super.onConfigurationChanged(newConfig);

		// re-inject view
		SimpleInjector.injectViewMembers(this, getView());

		// re-do listeners
		bindListeners();

		// restore state
		restoreState();
	}

	@Override
	public void onCreateOptionsItem(NavigationBar navigationBar) {
		// add navigation items
		navigationBar.addItem(NavigationBar.NavigationItem.WANGWANG).setOnClickListener(new ForwardPageClickListener(this));
		navigationBar.addItem(NavigationBar.NavigationItem.SEARCH).setOnClickListener(new OpenCardPageClickListener(this));

		// add menu items
		More more = new More(getActivity());
		navigationBar.setMoreView(more);
		// Makes the chongzhi entry visible in the "more" menu attached to the navigation bar.
		more.findItem(R.id.more_chongzhi).setVisible(true);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Helpers are recreated here if a previous onDestroyView set them to null, because
		// restoreState and the listeners read them right away.
		super.onViewCreated(view, savedInstanceState);

		if (contactHelper == null) {
			contactHelper = new ContactManager();
		}
		if (flowFaceManager == null) {
			flowFaceManager = new FlowFaceCache();
		}

		restoreState();

		// bind events
		bindListeners();

		// Delivery is by method name, so renaming onPageChange stops it from being called.
		APadApplication.me().registerEventListener(FragmentSwitchEvent.class, this, "onPageChange");
	}

	/**
	 * Rebuilds the menu only when this fragment is the current page and the switch event names a
	 * fragment it came from.
	 */
	public void onPageChange(FragmentSwitchEvent event) {
		if (XRouter.getCurrentPage() != null) {
			if (XRouter.getCurrentPage() == this) {
				if (event.getFromFragment() != null) {
					refreshMenu();
				}
			}
		}
	}

	/**
	 * Every call adds new listener instances. Text watchers and business listeners are added
	 * rather than replaced, and onConfigurationChanged calls this again after re-injection.
	 */
	private void bindListeners() {
		areaText.setOnClickListener(new FlowClickListener(this));

		focusHolder.setOnClickListener(new OpenContactClickListener(this));

		numberInput.addTextChangedListener(new FlowPhoneTextWatcher(this));
		numberInput.setOnEditorActionListener(new FlowEditorActionListener(this));

		cardInput.addTextChangedListener(new FlowInputWatcher(this));

		maskView.setOnClickListener(new FlowPanelClickListener(this));
		buyButton.setOnClickListener(new FlowConfirmClickListener(this));

		business.addListener(new ActionSuccListener());// 监听请求成功
		business.addListener(new ActionFailListener());
		business.addListener(new ActionErrorListener());
		business.addListener(new ActionSysMistakeListener());
	}

	/**
	 * Shows loading before checking the network. When offline, checkNetwork puts up a retry page
	 * holding this same request and loading is cleared at once; otherwise a result listener clears
	 * it when the answer arrives.
	 */
	private void createOrder(FlowFaceData flowFaceData) {
		UtLogger.clickView("Flow-buy", R.string.ut_chongzhi_flow);

		showLoading();

		MtopChongzhiCreateFlowCardOrderRequest request = new MtopChongzhiCreateFlowCardOrderRequest();
		request.setAccount(flowFaceData.getMobile());
		request.setFacePrice(flowFaceData.getFacePrice());
		request.setItemId(flowFaceData.getItemId());
		if (checkNetwork(request)) {
			finishLoading();
		} else {
			business.createFlowCardOrder(request);
		}
	}

	/**
	 * Public entry that reruns the full reset and restore done by restoreState.
	 */
	public void refresh() {
		restoreState();
	}

	private void restoreState() {
		// checkNetwork returns true when offline, so nothing below runs without a network; the
		// user sees only the error page shown by checkNetwork(null).
		if (!checkNetwork(null)) {
			refreshMenu();

			faceContainer.setBackgroundDrawable(null);
			clearCategory();

			// clear
			setMyNumber(null);
			setPrice("0.00");

			// The contact list is reset to an empty adapter, and searchContacts later fills it.
			contactAdapter = new ContactAdapter(null, this);
			contactListView.setAdapter(contactAdapter);

			// Passing null shows the empty state and guarantees faceAdapter exists, which the
			// updateView call further down relies on.
			updateFaceList(null, isLocalArea());
			disableBuy(); // 禁用按钮

			// Restores the area label from the saved text, and local then decides which cached
			// list is looked up for the saved number.
			boolean local = false;
			if ("本地".equals(savedArea)) {
				areaText.setText("本地");
				local = true;
			} else {
				areaText.setText("全国");
			}

			if (savedNumber != null && savedNumber.length() > 0) {
				// Only the face price of this copy is used: every cached face with the same price
				// gets status 1 and all others 0. For example, a copy priced "30" against faces
				// "10", "30", "50" gives statuses 0, 1, 0.
				FlowFaceData flowFaceData = flowFaceManager.getCheckedFlowFaceData(savedNumber, local);
				FlowFaceData cloneFaceData = this.flowFaceManager.cloneFaceData(flowFaceData); // 对checked对象进行复制
				numberInput.setText(savedNumber);
				String formattedNumber = getFormattedNumber();
				// A saved number that does not format to a valid number puts focus back in the
				// input.
				if (formattedNumber == null) {
					focusNumber();
				}

				List<FlowFaceData> flowFaceList = flowFaceManager.getFlowFaceDataList(savedNumber, local);

				if (cloneFaceData != null) {
					// 充值表中sava过值
					if (flowFaceList != null) {
						for (FlowFaceData faceData : flowFaceList) {
							String facePrice = cloneFaceData.getFacePrice();
							if (facePrice.equals(faceData.getFacePrice())) {
								faceData.setStatus(1);
							} else {
								faceData.setStatus(0);
							}
						}

						// Price and buy button follow the saved checked face only when the cached
						// list exists; otherwise they keep the "0.00" and disabled state set
						// above.
						setPrice(cloneFaceData.getPromotionPrice());
						enableBuy();
					}

				} else {
					// 取消选中，同时更新购买按钮
					if (flowFaceList != null) {
						for (FlowFaceData faceData : flowFaceList) {
							faceData.setStatus(0); // 取消所有的选中
						}
					}
					setPrice("0.00");
					disableBuy();
				}
				// Runs even when the list is null, in which case the adapter swaps in an empty
				// list.
				faceAdapter.updateView(flowFaceList);

				// Cleared so a later refresh or view creation does not apply the same saved state
				// again.
				savedNumber = null;
				savedArea = null;
			} else {
				numberInput.setText("");
			}
		}
	}

	private void refreshMenu() {
		// Records whether the old menu popup was open so the new menu can reopen it at the end.
		boolean wasShowing = false;
		if (menuView != null) {
			wasShowing = menuView.isPopupShow();
			menuView.destroy();
		}
		// The listener is set right after construction; onMenuItemClicked then handles positions 0
		// and 1.
		menuView = new ChongzhiMenuView(getActivity(), 1);
		menuView.setOnMenuItemClickListener(this);

		// must check on the current fragment
		if (XRouter.getCurrentPage() != null && XRouter.getCurrentPage() == this) {
			NavigationBar navigationBar = MainActivity.getInstance().getNavigationBar();
			if (navigationBar == null) {
				return;
			}
			navigationBar.post(new SetCustomViewRunnable(this));
		}

		if (wasShowing) {
			menuView.showPopupMenu();
		}
	}

	@Override
	public void onFlowFaceItemClicked(FlowFaceData flowFaceData) {
		// Clicks are ignored without a valid number, on unavailable faces, and while a request is
		// loading.
		String formattedNumber = getFormattedNumber();
		if (formattedNumber == null) { // 没有合法数字
			return;
		}
		if (flowFaceData.isAvailable() && !isLoading()) {
			// Clicking the checked face unchecks it and resets price and button.
			if (flowFaceData.getStatus() == 1) {
				flowFaceData.setStatus(0); // 取消选中
				setPrice("0.00");
				disableBuy();
				faceAdapter.notifyDataSetChanged();
			} else { // UNCHECK
				// Any other face first clears all selections and the price. With no promotion
				// price yet, the server is asked and the face is checked later by the success
				// handler; with a known price it is checked here.
				clearFaceSelection(); // 先清理已经选中的，再选中当前的

				String promotionPrice = flowFaceData.getPromotionPrice();
				if (promotionPrice == null || promotionPrice.length() <= 0) {
					// This path takes the area from the label, while the branch below uses the
					// face's own isLocal flag.
					queryFlowCard2(formattedNumber, flowFaceData.getFacePrice(), isLocalArea(), flowFaceData.getPos());
				} else {
					flowFaceData.setStatus(1); // checked
					boolean local = flowFaceData.isLocal();
					List<FlowFaceData> flowFaceList = flowFaceManager.getFlowFaceDataList(formattedNumber, local);
					updateFaceList(flowFaceList, local);
					setPrice(flowFaceData.getPromotionPrice());
					enableBuy();
				}
			}
		}
	}

	/**
	 * 通过查询流量数据
	 */
	private void queryFlowCard2(String myNumber, String price, boolean local, int pos) {
		showLoading();
		MtopChongzhiQueryFlowCardRequest request = new MtopChongzhiQueryFlowCardRequest();
		// Number and face price travel as one comma-joined string, for example "123" and "30" give
		// "123,30". The success handler splits it on the comma to recover the number.
		String ecardNum = myNumber + "," + price;
		request.setEcardNum(ecardNum);
		// The index lets the success handler find the face again in the cached list for the same
		// number and area.
		request.setPos(pos);
		request.setLocal(local);
		if (checkNetwork(request)) {
			finishLoading();
		} else {
			business.queryFlowCard(request);
		}
	}

	/**
	 * Unchecks every checked face and checks the default one. The loop does not stop at the first
	 * default, so if faces 1 and 3 are both default, face 3 ends up checked.
	 */
	private void selectDefaultFace(List<FlowFaceData> flowFaceList) {
		FlowFaceData defaultFace = null;
		if (flowFaceList != null && flowFaceList.size() > 0) {
			for (FlowFaceData faceData : flowFaceList) {
				if (faceData.isDefaultFace()) { // 默认
					defaultFace = faceData;
				}
				int status = faceData.getStatus();
				if (status == 1) {
					faceData.setStatus(0);
				}
			}

			if (defaultFace != null) {
				defaultFace.setStatus(1);
			}
		}
	}

	private void updateFaceList(List<FlowFaceData> flowFaceList, boolean local) {
		// The list height comes from computeListHeight and is written into the existing layout
		// params object.
		int height = computeListHeight();
		ViewGroup.LayoutParams lp = faceListView.getLayoutParams();
		lp.width = ViewGroup.LayoutParams.FILL_PARENT;
		lp.height = height;

		// The adapter is built only once; after that, the existing faceAdapter receives each new
		// list.
		if (faceListView.getAdapter() == null) {
			faceAdapter = new FlowFaceAdapter(flowFaceList, this);
			faceListView.setAdapter(faceAdapter);
		}

		if (flowFaceList != null && flowFaceList.size() > 0) {
			faceAdapter.updateView(flowFaceList);
			emptyLayout.setVisibility(View.GONE);
			faceListView.setVisibility(View.VISIBLE);

			// set price
			FlowFaceData flowFaceData = flowFaceManager.getFaceChecked(flowFaceList);
			if (flowFaceData != null) {
				enableBuy();

				setPrice(flowFaceData.getPromotionPrice());
			} else {
				disableBuy();
				setPrice("0.00");
			}
		} else {
			emptyLayout.setVisibility(View.VISIBLE);

			// The raw input text, not the formatted number, picks the empty message: any typed
			// text gives the unsupported-number hint and icon, and an empty input gives the input
			// hint.
			String formattedNumber = numberInput.getText().toString();
			if (formattedNumber != null && formattedNumber.length() > 0) {
				emptyHint.setText("该号码暂不支持流量充值");
				emptyIcon.setImageResource(R.drawable.jiang_haoma);
			} else {
				emptyHint.setText(R.string.chongzhi_main_edittext_hint);
				emptyIcon.setImageResource(R.drawable.jiang_pho);
			}

			faceListView.setVisibility(View.GONE);
		}

		// The area label is overwritten to match the list being shown.
		if (local) {
			areaText.setText("本地");
		} else {
			areaText.setText("全国");
		}

		updateCategory();
	}

	private void updateCategory() {
		// A category is shown only for a valid number whose cached category name is non-empty.
		String number = getFormattedNumber();
		if (number == null) {
			clearCategory();
		} else {
			String catName = flowFaceManager.getCatName(number);
			if (catName != null && catName.length() > 0) {
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) categoryText.getLayoutParams();
				// Places the category just right of the typed number: the input's x plus the
				// measured text width plus 10 px. For example, x 40 and width 150 give a margin of
				// 200.
				lp.leftMargin = (int) measureNumberWidth() + 10;
				categoryText.setText(catName);
				categoryText.setVisibility(View.VISIBLE);
			} else {
				clearCategory();
			}
		}
	}

	private void clearCategory() {
		categoryText.setText("");
		categoryText.setVisibility(View.GONE);
	}

	/**
	 * Measures with the panel text size dimension rather than the EditText's own paint, then adds
	 * the input's x position.
	 */
	private float measureNumberWidth() {
		Resources res = APadApplication.me().getResources();
		Paint paint = new Paint();
		paint.setTextSize(res.getDimensionPixelSize(R.dimen.chongzhi_panel_text_size));
		float len = paint.measureText(numberInput.getText().toString());
		return numberInput.getX() + len;
	}

	private void hideKeyboardAndBlur() {
		KeyboardUtils.hideKeyboard();
		// Focus moves to focusHolder so the number input loses it.
		blurNumberInput();
	}

	private void focusNumber() {
		numberInput.requestFocus();
	}

	/**
	 * Resets every status in the adapter's current list and the price, but leaves the buy button
	 * alone; callers disable it separately. Nothing happens when there is no adapter.
	 */
	private void clearFaceSelection() {
		if (faceAdapter != null) {
			List<FlowFaceData> faceDataList = faceAdapter.getDataList();
			for (FlowFaceData flowFaceData : faceDataList) {
				flowFaceData.setStatus(0);
			}
			faceAdapter.updateView(faceDataList);

			setPrice("0.00");
		}
	}

	/**
	 * Shows the price of the first checked face in the cached list and scrolls to it; with no
	 * checked face or no list the price becomes "0.00". An empty or null number changes nothing.
	 */
	private void selectCheckedFace(String myNumber, boolean local) {
		if (myNumber != null && myNumber.length() > 0) {
			List<FlowFaceData> flowFaceList = flowFaceManager.getFlowFaceDataList(myNumber, local);
			if (flowFaceList != null) {
				for (int i = 0; i < flowFaceList.size(); i++) {
					FlowFaceData faceData = flowFaceList.get(i);
					if (faceData.getStatus() == 1) {
						setPrice(faceData.getPromotionPrice());

						faceListView.setSelection(i);
						return;
					}
				}
				setPrice("0.00");
			} else {
				setPrice("0.00");
			}
		}
	}

	private void showEventError(APIEvent event, String reason, boolean apiError) {
		// The failed request is kept so the retry button can send it again unchanged.
		XRequest request = event.getRequest();

		finishLoading();

		// The null-safe apiText is what goes into the availability log below.
		String apiText = event.getApiText();
		if (apiText == null) {
			apiText = "";
		}

		String retry = APadApplication.getInstance().getResources().getString(R.string.common_loadpage_retry);
		loadPage.showError(LoadPage.errorIcon1, event.getApiText(), reason, retry, new RetryClickListener(request));

		Class<?> requestClass = request.getClass();
		// Availability errors are logged only when apiError is true, which only the failure
		// listener passes, and only for the three known request classes.
		if (requestClass == MtopChongzhiValidFlowFacesRequest.class) {
			if (apiError) {
				UtLogger.errorAvailability(R.string.ut_chongzhi_flow, "query_flow_face_fail",
						"query flow face error", apiText);
			}
		} else if (requestClass == MtopChongzhiQueryFlowCardRequest.class) {
			if (apiError) {
				UtLogger.errorAvailability(R.string.ut_chongzhi_flow, "query_flow_card_fail",
						"query flow card error", apiText);
			}
		} else if (requestClass == MtopChongzhiCreateFlowCardOrderRequest.class) {
			if (apiError) {
				UtLogger.errorAvailability(R.string.ut_chongzhi_flow, "create_order_fail",
						"create order error", apiText);
			}
		}
	}

	/**
	 * Handles taps on the two area entries of the popup.
	 */
	class AreaMenuClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			TextView textView = (TextView) v;
			// The tapped entry's text becomes the label, which is what isLocalArea reads on the
			// next line.
			areaText.setText(textView.getText());

			// showPopup refuses to open without a valid number, so the number is normally non-null
			// here.
			String number = getFormattedNumber();
			boolean local = isLocalArea();
			List<FlowFaceData> flowFaceList = flowFaceManager.getFlowFaceDataList(number, local);
			if (flowFaceList == null || flowFaceList.size() <= 0) {
				ToastHelper.showTip("该号码暂不支持流量充值");
			}
			updateFaceList(flowFaceList, local);

			// Reapplies the price of whatever face is already checked in that area's list and
			// scrolls to it.
			selectCheckedFace(number, local);

			dismissPopup();
		}
	}

	/**
	 * Holds one request so an error page can resend it.
	 */
	class RetryClickListener implements View.OnClickListener {

		public XRequest request;

		public RetryClickListener(XRequest request) {
			this.request = request;
		}

		@Override
		public void onClick(View v) {
			// The request is resent to the business method matching its exact class; any other
			// class is ignored. Loading is not shown again on retry.
			if (request != null) {
				Class<?> requestClass = request.getClass();
				if (requestClass == MtopChongzhiValidFlowFacesRequest.class) {
					business.validFlowFaces((MtopChongzhiValidFlowFacesRequest) request);
				} else if (requestClass == MtopChongzhiQueryFlowCardRequest.class) {
					business.queryFlowCard((MtopChongzhiQueryFlowCardRequest) request);
				} else if (requestClass == MtopChongzhiCreateFlowCardOrderRequest.class) {
					business.createFlowCardOrder((MtopChongzhiCreateFlowCardOrderRequest) request);
				}
			}
		}
	}

	class ActionSuccListener implements IBusinessListener<APIEvent.SuccessEvent> {
		@Override
		@Happen(safeUI = true, stopPropagation = true)
		public void onHappen(APIEvent.SuccessEvent event) {
			// Loading and any error page are cleared first for every successful response, before
			// branching on the request class.
			finishLoading();

			hideLoadPage();

			XRequest request = event.getRequest();

			Class<?> requestClass = request.getClass();
			if (requestClass == MtopChongzhiValidFlowFacesRequest.class) {
				MtopChongzhiValidFlowFacesRequest myRequest = (MtopChongzhiValidFlowFacesRequest) request;

				MtopChongzhiValidFlowFacesResponse response = event
						.getResponse(MtopChongzhiValidFlowFacesResponse.class);
				// The mobiles string of the request is the cache key under which the parsed
				// response is stored.
				String flowFaceNumber = myRequest.getMobiles();
				flowFaceManager.parseResponse(flowFaceNumber, response);

				List<FlowFaceData> flowFaceList = flowFaceManager.getDefaultFlowFaceDataList(flowFaceNumber);
				// An empty default list gets a toast and the empty state, shown under the local
				// area.
				if (flowFaceList == null || flowFaceList.size() <= 0) {
					ToastHelper.showTip("该号码暂不支持流量充值");
					updateFaceList(flowFaceList, true);
					return;
				}

				// With a default face, a second request asks for its price; the face is checked
				// only when that answer arrives. Without one, the list is shown unselected under
				// the first face's area.
				FlowFaceData flowFaceData = flowFaceManager.getDefaultFlowFaceData(flowFaceList);
				if (flowFaceData == null) {
					ToastHelper.showTip("该号码暂不支持流量充值");
					updateFaceList(flowFaceList, flowFaceList.get(0).isLocal());
				} else {
					int pos = flowFaceManager.getDefaultFlowFaceDataIndex(flowFaceList);
					queryFlowCard2(flowFaceNumber, flowFaceData.getFacePrice(), flowFaceList.get(0).isLocal(), pos);
				}
			} else if (requestClass == MtopChongzhiQueryFlowCardRequest.class) {
				MtopChongzhiQueryFlowCardRequest myRequest = (MtopChongzhiQueryFlowCardRequest) request;

				MtopChongzhiQueryFlowCardResponse response = event.getResponse(MtopChongzhiQueryFlowCardResponse.class);
				List<EcardItem> ecardList = response.getData().getEcardList();

				String ecardNum = myRequest.getEcardNum();
				// Recovers the number from the packed "number,price" string, for example "123,30"
				// gives "123".
				String myNumber = ecardNum.split(",")[0];
				boolean local = myRequest.isLocal();
				int pos = myRequest.getPos();

				List<FlowFaceData> flowFaceList = flowFaceManager.getFlowFaceDataList(myNumber, local);
				// No card item: both toasts are shown, all faces for this number and area are
				// marked unavailable, and the list is redrawn without a selection.
				if (ecardList == null || ecardList.size() <= 0) { // 取消选中，按钮禁用，toast该号码暂不支持充值。；
					ToastHelper.showTip("抱歉，暂时缺货");
					clearFaceSelection(); // 清除选中，禁用购买按钮
					disableBuy();

					flowFaceManager.resetDataListUnavailable(myNumber, local);
					ToastHelper.showTip("该号码暂不支持流量充值");
					updateFaceList(flowFaceList, local);

					return;
				} else {
					// pos is the index sent with the request, taken from the adapter row when the
					// face was clicked or from the default face index.
					FlowFaceData flowFaceData = flowFaceList.get(pos);
					if (flowFaceData == null) {
						clearFaceSelection(); // 清除选中，禁用购买按钮
						disableBuy();

						flowFaceManager.resetDataListUnavailable(myNumber, local);
						ToastHelper.showTip("该号码暂不支持流量充值");
						updateFaceList(flowFaceList, local);
						return;
					} else {
						// Only the first card item is read. A result of zero or less marks the
						// whole list unavailable if this was the default face, or else only this
						// face.
						EcardItem cardItem = ecardList.get(0);

						int ecardResult = cardItem.getResult();
						if (ecardResult <= 0) { // 不支持改类型和规格的充值
							clearFaceSelection(); // 清除选中，禁用购买按钮
							disableBuy();

							if (flowFaceData.isDefaultFace()) {
								flowFaceManager.resetDataListUnavailable(myNumber, local);
								ToastHelper.showTip("该号码暂不支持流量充值");
							} else {
								flowFaceManager.resetFaceDataUnavailable(flowFaceData);
							}

							updateFaceList(flowFaceList, local);

							return;
						} else {
							// Stores the item id, category name, result and promotion price on the
							// face. createOrder later reads the item id and face price from it,
							// and a later click reuses the stored price instead of querying again.
							flowFaceData.setStatus(1);
							flowFaceData.setItemId(cardItem.getItemId());
							flowFaceData.setShowCatName(flowFaceManager.getCatName(myNumber));
							flowFaceData.setEcardResult(ecardResult);
							flowFaceData.setPromotionPrice(cardItem.getPromotionPrice());
							setPrice(cardItem.getPromotionPrice());
							enableBuy();

							flowFaceData.setStatus(1);
							updateFaceList(flowFaceList, local); // 会重新设置价格

							// Scrolls the list so the newly checked face is visible.
							faceListView.setSelection(pos);
						}
					}
				}
			} else if (requestClass == MtopChongzhiCreateFlowCardOrderRequest.class) {
				MtopChongzhiCreateFlowCardOrderResponse response = event
						.getResponse(MtopChongzhiCreateFlowCardOrderResponse.class);
				OrderData data = response.getData();

				// The order needs a positive result both on the data and on the first order item
				// before the pay order id is passed to AlipayHelper; any other case shows the
				// create-order error toast.
				if (data == null || data.getResult() <= 0) {
					ToastHelper.showTip(R.string.chongzhi_create_order_error);
					return;
				}

				List<OrderItem> orderItems = data.getOrderList();
				if (orderItems == null || orderItems.size() <= 0) {
					ToastHelper.showTip(R.string.chongzhi_create_order_error);
					return;
				}

				OrderItem orderItem = orderItems.get(0);
				if (orderItem != null && orderItem.getResult() > 0) {
					AlipayHelper.pay(R.string.ut_chongzhi_flow, orderItem.getPayOrderId(), "");
				} else {
					ToastHelper.showTip(R.string.chongzhi_create_order_error);
				}
			}
		}
	}

	/**
	 * 发送请求出现失败
	 * 
	 */
	class ActionFailListener implements IBusinessListener<APIEvent.FailureEvent> {
		@Override
		@Happen(safeUI = true, stopPropagation = true)
		public void onHappen(APIEvent.FailureEvent event) {
			// Failure events use the network-mistake text and pass apiError true, the only path
			// that writes availability logs.
			TaoLog.Logi("ChongzhiFlowFragment", "ActionFailListener" + "::onHappen()" + ": " + event.getApiCode() + ","
					+ event.getApiText());
			String reason = APadApplication.getInstance().getResources()
					.getString(R.string.common_dialog_network_mistake);
			showEventError(event, reason, true);
		}
	}

	/**
	 * 出现系统错误
	 * 
	 */
	class ActionErrorListener implements IBusinessListener<APIEvent.ErrorEvent> {
		@Override
		@Happen(safeUI = true, stopPropagation = true)
		public void onHappen(APIEvent.ErrorEvent event) {
			// Error events show the network-error text without an availability log.
			TaoLog.Logi("ChongzhiFlowFragment", "ActionErrorListener" + "::onHappen()" + ": " + event.getApiCode() + ","
					+ event.getApiText());
			String reason = APadApplication.getInstance().getResources().getString(R.string.common_dialog_network_error);
			showEventError(event, reason, false);
		}
	}

	/**
	 * 上传或者其他信息至服务器，或者响应是一些判断出现错误
	 * 
	 */
	class ActionSysMistakeListener implements IBusinessListener<APIEvent.SystemMistakeEvent> {
		@Override
		@Happen(safeUI = true, stopPropagation = true)
		public void onHappen(APIEvent.SystemMistakeEvent event) {
			// System-mistake events reuse the network-mistake text but, unlike failures, write no
			// availability log.
			TaoLog.Logi("ChongzhiFlowFragment", "ActionSysMistakeListener" + "::onHappen()" + ": " + event.getApiCode()
					+ "," + event.getApiText());
			String reason = APadApplication.getInstance().getResources()
					.getString(R.string.common_dialog_network_mistake);
			showEventError(event, reason, false);
		}
	}

	/**
	 * Adapter for the face list. It keeps the list it is given by reference, so status changes
	 * made by the fragment show after notifyDataSetChanged.
	 */
	public static class FlowFaceAdapter extends BaseAdapter {

		private List<FlowFaceData> faceList = new ArrayList<FlowFaceData>(10);
		private FlowFaceItemView.OnFlowFaceItemClickListener faceListener;

		public FlowFaceAdapter(List<FlowFaceData> flowFaceList, FlowFaceItemView.OnFlowFaceItemClickListener faceListener) {
			setFaceList(flowFaceList);
			this.faceListener = faceListener;
		}

		public void updateView(List<FlowFaceData> flowFaceList) {
			setFaceList(flowFaceList);
			notifyDataSetChanged();
		}

		public List<FlowFaceData> getDataList() {
			return this.faceList;
		}

		private void setFaceList(List<FlowFaceData> flowFaceList) {
			// A null list becomes an empty list, so getCount returns 0 instead of failing.
			this.faceList = flowFaceList == null ? new ArrayList<FlowFaceData>(10) : flowFaceList;
		}

		@Override
		public int getCount() {
			return faceList.size();
		}

		@Override
		public Object getItem(int position) {
			return faceList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public boolean areAllItemsEnabled() {
			// Returning false makes the ListView ask isEnabled for each row, which disables rows
			// whose face is unavailable.
			return false;
		}

		@Override
		public boolean isEnabled(int position) {
			FlowFaceData faceData = faceList.get(position);
			if (faceData == null) {
				return false;
			}
			return faceData.isAvailable();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder2 holder = null;
			if (convertView == null) {
				holder = new ViewHolder2();

				// Rows are built with the MainActivity instance as context and reused through the
				// tag holder.
				holder.itemView = new FlowFaceItemView(MainActivity.getInstance());

				convertView = holder.itemView;
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder2) convertView.getTag();
			}

			FlowFaceData faceData = faceList.get(position);
			FlowFaceItemView itemView = holder.itemView;
			// The row position is written back onto the data; onFlowFaceItemClicked sends it with
			// the query so the success handler can find the face by index.
			faceData.setPos(position);

			String faceName = faceData.getFaceName();
			itemView.getFaceName().setText(faceName);

			// Only available faces get a click listener, a new one on each bind that carries this
			// row's data; unavailable rows are made non-clickable and show the unavailable marker.
			if (faceData.isAvailable()) { // 可用
				itemView.getFaceUnAvailable().setVisibility(View.GONE);
				itemView.setClickable(true);
				itemView.setOnClickListener(new FlowItemClickListener(this, faceData));
			} else {
				itemView.setClickable(false);
				itemView.getFaceUnAvailable().setVisibility(View.VISIBLE);
			}

			// Status 1 shows the check image.
			if (faceData.getStatus() == 1) {
				itemView.getAvailableImage().setVisibility(View.VISIBLE);
			} else {
				itemView.getAvailableImage().setVisibility(View.GONE);
			}

			// The first row gets the top background and the last row the bottom one, so a one-row
			// list gets the top background; the separator is visible in every case.
			if (position == 0) {
				itemView.setBackgroundResource(R.drawable.list_top_bg);
				itemView.getFaceSep().setVisibility(View.VISIBLE);
			} else if (position == getCount() - 1) {
				itemView.setBackgroundResource(R.drawable.list_bottom_bg);
				itemView.getFaceSep().setVisibility(View.VISIBLE);
			} else {
				itemView.setBackgroundResource(R.drawable.list_between_bg);
				itemView.getFaceSep().setVisibility(View.VISIBLE);
			}
			return itemView;
		}

		public static FlowFaceItemView.OnFlowFaceItemClickListener getFaceListener(FlowFaceAdapter flowFaceAdapter) {
			return flowFaceAdapter.faceListener;
		}

		/**
		 * Empties the held list and drops the listener.
		 */
		public void destroy() {
			if (faceList != null) {
				faceList.clear();
				faceList = null;
			}
			this.faceListener = null;
		}

		class ViewHolder2 {
			FlowFaceItemView itemView;
		}
	}

	@Override
	public void onMenuItemClicked(int position) {
		// Position 0 hides the keyboard and popup, then forwards to ChongzhiMobileFragment;
		// position 1 only logs the click.
		if (position == 0) {
			UtLogger.clickView("Mobile", R.string.ut_chongzhi_flow);
			hideKeyboardAndBlur();
			dismissPopup();
			XRouter.forwardPage(new NavigationRequest(ChongzhiMobileFragment.class));
		} else if (position == 1) {
			UtLogger.clickView("Flow", R.string.ut_chongzhi_flow);
		}
	}

	@Override
	public void onContactSelected(int position, CharSequence name, CharSequence number) {
		// Setting the number fires the number input's text watchers before the panel hides and the
		// contact name is shown.
		numberInput.setText(number);
		hideContactPanel();
		myNumberText.setText(name);
	}

	private void showContactPanel() {
		// When the panel's tag is the string "true", both show and hide return without doing
		// anything.
		if ("true".equals((String) contactPanel.getTag())) {
			return;
		}

		showMask();

		// The panel is made visible before the slide-in starts, with the mask shown behind it.
		contactPanel.setVisibility(View.VISIBLE);
		contactPanel.startAnimation(createSlideInAnimation());
	}

	private void hideContactPanel() {
		if ("true".equals((String) contactPanel.getTag())) {
			return;
		}

		// Only starts the slide-out; this method does not change the panel's visibility.
		contactPanel.startAnimation(createSlideOutAnimation());
	}

	private void setMyNumber(String value) {
		if (value != null && value.length() > 0) {
			myNumberText.setText(value);
		} else {
			// Empty or null values show the default "my number" label.
			myNumberText.setText(R.string.chongzhi_main_my_number);
		}
	}

	private void showMask() {
		if (maskView.getVisibility() != View.VISIBLE) {
			maskView.setVisibility(View.VISIBLE);
			// The mask is shown at half opacity, and only when it is not already visible.
			maskView.setAlpha(0.5f);
		}
	}

	private void hideMask() {
		if (maskView != null && maskView.getVisibility() == View.VISIBLE) {
			maskView.setVisibility(View.GONE);
		}
	}

	private void hideLoadPage() {
		if (loadPage.getVisibility() == View.VISIBLE) {
			loadPage.setVisibility(View.GONE);
		}
	}

	private void clearCardInput() {
		this.cardInput.setText("");
	}

	private String getFormattedNumber() {
		String number = this.numberInput.getText().toString();
		// Callers treat a null result as "no valid number".
		return contactHelper.formatNumber(number);
	}

	private void blurNumberInput() {
		numberInput.clearFocus();
		focusHolder.requestFocus();
	}

	private boolean isLocalArea() {
		// The area is read back from the label text, which AreaMenuClickListener, restoreState and
		// updateFaceList set.
		return areaText.getText().toString().equals("本地");
	}

	private void setPrice(String price) {
		if (price == null || price.length() <= 0) {
			price = "0.00";
		}
		// Null or empty prices show as "0.00", prefixed with the fixed currency symbol.
		priceText.setText("\uffe5" + price);
	}

	/**
	 * The animation is started only if not already running, and the mask is shown over the page.
	 */
	private void showLoading() {
		if (loadingView != null) {
			loadingView.setVisibility(View.VISIBLE);

			AnimationDrawable animation = (AnimationDrawable) loadingView.getBackground();
			if (!animation.isRunning()) {
				animation.start();
			}
		}
		showMask();
	}

	private void finishLoading() {
		stopLoading(true);
	}

	/**
	 * Passing false hides the loading image but leaves the mask in place.
	 */
	private void stopLoading(boolean disposeMask) {
		if (loadingView != null) {
			loadingView.setVisibility(View.GONE);

			AnimationDrawable animation = (AnimationDrawable) loadingView.getBackground();
			if (animation.isRunning()) {
				animation.stop();
			}
		}
		if (disposeMask) {
			hideMask();
		}
	}

	private boolean isLoading() {
		if (loadingView != null) {
			return loadingView.getVisibility() == View.VISIBLE;
		}
		return false;
	}

	/**
	 * Full opacity with enabled, or half opacity with disabled, keeps the look and the state of
	 * the buy button in step.
	 */
	private void enableBuy() {
		buyButton.setAlpha(1);
		buyButton.setEnabled(true);
	}

	private void disableBuy() {
		buyButton.setAlpha(0.5f);
		buyButton.setEnabled(false);
	}

	private void searchContacts(String value) {
		List<ContactInfo2> contacts = contactHelper.getContactList();
		List<ContactInfo2> filtered = new ArrayList<ContactInfo2>();
		// An empty query or missing contact list skips filtering and shows every contact.
		if (value != null && value.length() > 0 && contacts != null) {
			for (ContactInfo2 contact : contacts) {
				String name = contact.getName();
				ArrayList<String> pinyins = PinyinUtil2.findPinyin(name);
				if (pinyins != null && pinyins.size() > 0) {
					String initial = pinyins.get(0);
					// A contact matches when its name contains the query, or when the first pinyin
					// entry starts with it, ignoring case under the China locale. For example,
					// query "ab" matches an entry "ABCD". Contacts without any pinyin are always
					// dropped.
					if (name.indexOf(value.toString()) != -1 || initial.toUpperCase(Locale.CHINA).startsWith(value.toUpperCase(Locale.CHINA))) {
						filtered.add(contact);
					}
				}
			}

			contacts = filtered;
		}

		if (contacts != null && contacts.size() > 0) {
			contactListView.setVisibility(View.VISIBLE);
			emptyContactText.setVisibility(View.GONE);

			// Relies on the adapter that an online restoreState created.
			contactAdapter.updateListView(contacts);
		} else {
			contactListView.setVisibility(View.GONE);
			emptyContactText.setVisibility(View.VISIBLE);
			emptyContactText.setText(R.string.chongzhi_contact_search_empty);
		}
	}

	private AnimationSet createSlideInAnimation() {
		AnimationSet as = new AnimationSet(true);

		// Slides from one full own width to the right back to its place over 500 ms; fill-after is
		// off, so the panel does not stay at the end state.
		TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
		animation.setDuration(500);
		animation.setAnimationListener(new FlowAnimationTagListener(this));

		as.setFillAfter(false);
		as.addAnimation(animation);

		return as;
	}

	private AnimationSet createSlideOutAnimation() {
		AnimationSet as = new AnimationSet(true);

		// The reverse of the slide-in, moving out by one own width to the right, with its own end
		// listener.
		TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
		animation.setDuration(500);
		animation.setAnimationListener(new FlowAnimationListener(this));

		as.setFillAfter(false);
		as.addAnimation(animation);

		return as;
	}

	/**
	 * Returns true when offline. With a request, the error page's retry resends it; without one,
	 * the page shows only the message.
	 */
	private boolean checkNetwork(XRequest request) {
		boolean disconnected = false;
		if (!AppUtil.isNetworkAvailable()) {
			String info = APadApplication.getInstance().getResources().getString(R.string.common_toast_network_error);

			if (request == null) {
				loadPage.showError(LoadPage.errorIcon9, info);
			} else {
				loadPage.showError(LoadPage.errorIcon9, info, "点击页面重试", new RetryClickListener(request));
			}
			disconnected = true;
		}
		return disconnected;
	}

	/**
	 * Opens only with a MainActivity instance and a valid number, and builds a fresh popup
	 * whenever none is showing.
	 */
	private void showPopup(View v) {
		Context context = MainActivity.getInstance();
		if (context == null) {
			return;
		}

		String formattedNumber = getFormattedNumber();
		if (formattedNumber == null) {
			return;
		}

		if (popupWindow == null || !popupWindow.isShowing()) {
			hideKeyboardAndBlur();
			showMask();
			Resources res = APadApplication.me().getResources();

			LayoutInflater factory = LayoutInflater.from(context);
			ViewGroup view = (ViewGroup) factory.inflate(R.layout.tm_lib_atlas_chongzhi_general_area_pop_menu, null);
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			view.setLayoutParams(layoutParams);

			TextView local = (TextView) view.findViewById(R.id.chongzhi_area_local);
			TextView global = (TextView) view.findViewById(R.id.chongzhi_area_global);
			ViewGroup caret = (ViewGroup) view.findViewById(R.id.chongzhi_area_menu_caret);

			local.setOnClickListener(new AreaMenuClickListener());
			global.setOnClickListener(new AreaMenuClickListener());

			popupWindow = new PopupWindow(context);
			popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
			popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			popupWindow.setBackgroundDrawable(new ColorDrawable(android.R.color.transparent));
			popupWindow.setTouchable(true);
			popupWindow.setFocusable(false);
			popupWindow.setOutsideTouchable(false);
			popupWindow.setContentView(view);

			int[] loc = new int[2];
			v.getLocationOnScreen(loc);
			Rect rect = new Rect(loc[0], loc[1], loc[0] + v.getWidth(), loc[1] + v.getHeight());
			view.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

			int menuWidth = view.getMeasuredWidth();
			DisplayMetrics metrics = new DisplayMetrics();
			WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			windowManager.getDefaultDisplay().getMetrics(metrics);
			int screenWidth = metrics.widthPixels;
			int blank = res.getDimensionPixelSize(R.dimen.chongzhi_popup_menu_margin_right);
			// The menu is right-aligned with a margin below the anchor's bottom edge. For example,
			// screen 1280, menu 200 and margin 20 give x 1060.
			int x = screenWidth - menuWidth - blank;
			int y = rect.top + rect.height();

			int caretWidth = caret.getMeasuredWidth();
			RelativeLayout.LayoutParams caretParams = (RelativeLayout.LayoutParams) caret.getLayoutParams();
			// Centres the caret under the anchor. For example, anchor left 800, width 100, x 700
			// and caret 20 give 800 + 50 - 700 - 10 = 140.
			caretParams.leftMargin = rect.left + rect.width() / 2 - x - caretWidth / 2;

			// With no gravity, x and y are measured from the top-left of the window.
			popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, x, y);
		}
	}

	private void dismissPopup() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		// The mask is hidden even when no popup was showing.
		hideMask();
	}

	private int computeListHeight() {
		Resources res = APadApplication.getInstance().getResources();
		int smallPadding1 = res.getDimensionPixelSize(R.dimen.chongzhi_contact_between_height);
		int smallPadding2 = smallPadding1 * 2;
		int itemHeight = res.getDimensionPixelSize(R.dimen.chongzhi_contact_item_height);
		int moreHeight = res.getDimensionPixelSize(R.dimen.chongzhi_flow_card_more_height);
		int shadowHeight = res.getDimensionPixelSize(R.dimen.chongzhi_contact_panel_shadow_height);
		int barHeight = res.getDimensionPixelSize(R.dimen.chongzhi_header_height);

		DisplayMetrics metrics = AppUtil.getScreenMetrics();
		// 60 dp converted to pixels, for example 90 px at density 1.5.
		int bottomPadding = (int) (60 * metrics.density);
		int deviceHeight = metrics.heightPixels;
		int statusHeight = AppUtil.getStatusBarHeight();

		// 中间的间距调整
		int screenHeight = deviceHeight - bottomPadding - statusHeight - moreHeight - shadowHeight - itemHeight / 2 - barHeight - barHeight
				- smallPadding2 - barHeight;

		// The list is at most three items tall, for example 180 px for 60 px items, and shrinks to
		// the space left when that is smaller.
		int listHeight = itemHeight * 3;
		if (screenHeight <= listHeight) {
			listHeight = screenHeight;
		}
		return listHeight;
	}

	/**
	 * This and the static methods below expose private fields and methods to listener objects
	 * built with this fragment.
	 */
	public static ChongzhiBusiness getBusiness(ChongzhiFlowFragment fragment) {
		return fragment.business;
	}

	public static ContactAdapter getContactAdapter(ChongzhiFlowFragment fragment) {
		return fragment.contactAdapter;
	}

	public static ContactManager getContactHelper(ChongzhiFlowFragment fragment) {
		return fragment.contactHelper;
	}

	public static ListView getContactListView(ChongzhiFlowFragment fragment) {
		return fragment.contactListView;
	}

	public static ViewGroup getContactPanel(ChongzhiFlowFragment fragment) {
		return fragment.contactPanel;
	}

	public static TextView getEmptyContactText(ChongzhiFlowFragment fragment) {
		return fragment.emptyContactText;
	}

	public static TextView getEmptyHint(ChongzhiFlowFragment fragment) {
		return fragment.emptyHint;
	}

	public static ImageView getEmptyIcon(ChongzhiFlowFragment fragment) {
		return fragment.emptyIcon;
	}

	public static FlowFaceCache getFlowFaceManager(ChongzhiFlowFragment fragment) {
		return fragment.flowFaceManager;
	}

	public static ChongzhiMenuView getMenuView(ChongzhiFlowFragment fragment) {
		return fragment.menuView;
	}

	public static EditText getNumberInput(ChongzhiFlowFragment fragment) {
		return fragment.numberInput;
	}

	public static PopupWindow getPopup(ChongzhiFlowFragment fragment) {
		return fragment.popupWindow;
	}

	public static boolean checkNetwork(ChongzhiFlowFragment fragment, XRequest request) {
		return fragment.checkNetwork(request);
	}

	public static void clearCardInput(ChongzhiFlowFragment fragment) {
		fragment.clearCardInput();
	}

	public static void clearCategory(ChongzhiFlowFragment fragment) {
		fragment.clearCategory();
	}

	public static void clearFaceSelection(ChongzhiFlowFragment fragment) {
		fragment.clearFaceSelection();
	}

	public static void createOrder(ChongzhiFlowFragment fragment, FlowFaceData flowFaceData) {
		fragment.createOrder(flowFaceData);
	}

	public static void disableBuy(ChongzhiFlowFragment fragment) {
		fragment.disableBuy();
	}

	public static void dismissPopup(ChongzhiFlowFragment fragment) {
		fragment.dismissPopup();
	}

	public static void finishLoading(ChongzhiFlowFragment fragment) {
		fragment.finishLoading();
	}

	public static String getFormattedNumber(ChongzhiFlowFragment fragment) {
		return fragment.getFormattedNumber();
	}

	public static void hideContactPanel(ChongzhiFlowFragment fragment) {
		fragment.hideContactPanel();
	}

	public static void hideKeyboardAndBlur(ChongzhiFlowFragment fragment) {
		fragment.hideKeyboardAndBlur();
	}

	public static void hideMask(ChongzhiFlowFragment fragment) {
		fragment.hideMask();
	}

	public static boolean isLocalArea(ChongzhiFlowFragment fragment) {
		return fragment.isLocalArea();
	}

	public static void searchContacts(ChongzhiFlowFragment fragment, String value) {
		fragment.searchContacts(value);
	}

	public static void selectDefaultFace(ChongzhiFlowFragment fragment, List<FlowFaceData> flowFaceList) {
		fragment.selectDefaultFace(flowFaceList);
	}

	public static void setMyNumber(ChongzhiFlowFragment fragment, String value) {
		fragment.setMyNumber(value);
	}

	public static void showContactPanel(ChongzhiFlowFragment fragment) {
		fragment.showContactPanel();
	}

	public static void showLoading(ChongzhiFlowFragment fragment) {
		fragment.showLoading();
	}

	public static void showPopup(ChongzhiFlowFragment fragment, View v) {
		fragment.showPopup(v);
	}

	public static void stopLoading(ChongzhiFlowFragment fragment, boolean disposeMask) {
		fragment.stopLoading(disposeMask);
	}

	public static void updateCategory(ChongzhiFlowFragment fragment) {
		fragment.updateCategory();
	}

	public static void updateFaceList(ChongzhiFlowFragment fragment, List<FlowFaceData> flowFaceList, boolean local) {
		fragment.updateFaceList(flowFaceList, local);
	}
}
