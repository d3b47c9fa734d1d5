/*
 * Shows a dialog that loads one order's rate info, lets the user score the order and each
 * sub-order, attach pictures, and submit the rating. The constructor creates the image loaders,
 * the upload manager and both business objects with their listeners. show() builds the content
 * view, shows the dialog and issues the rate-info request, so the list stays hidden behind the
 * load page until a listener calls back through the static accessors. Picture handling runs
 * through event-bus handlers registered by name in createContentView: a row click opens the picker
 * popup, the selection reconciles that row's upload slots, and deletions are forwarded to the
 * adapter. destory releases the views, businesses and loaders and unregisters this instance from
 * the event bus.
 */
package com.taobao.apad.rate.ui;

import android.app.Dialog;
import android.content.Context;
import android.taobao.imagebinder.ImageBinder;
import android.taobao.imagebinder.ImagePoolBinder;
import android.taobao.util.TaoLog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.apad.R;
import com.taobao.apad.activity.MainActivity;
import com.taobao.apad.business.DoRateBusiness;
import com.taobao.apad.business.GetRateInfoBusiness;
import com.taobao.apad.core.APadApplication;
import com.taobao.apad.rate.ui.OrderRateWindow$10;
import com.taobao.apad.rate.ui.OrderRateWindow$11;
import com.taobao.apad.rate.ui.OrderRateWindow$12;
import com.taobao.apad.rate.ui.OrderRateWindow$13;
import com.taobao.apad.rate.ui.OrderRateWindow$14;
import com.taobao.apad.rate.ui.OrderRateWindow$7;
import com.taobao.apad.rate.ui.OrderRateWindow$8;
import com.taobao.apad.rate.ui.OrderRateWindow$9;
import com.taobao.apad.rate.view.RateScoreView;
import com.taobao.apad.view.Button;
import com.taobao.apad.view.LoadPage;
import com.taobao.apad.view.SwitchButton;

import java.util.ArrayList;
import java.util.List;

import cyvolor.mtop.order.doRate.MtopOrderDoRateRequest;
import cyvolor.mtop.order.getOrderRateInfo.MtopOrderGetOrderRateInfoRequest;
import cyvolor.mtop.order.getOrderRateInfo.MtopOrderGetOrderRateInfoResponseData;
import cyvolor.mtop.order.getOrderRateInfo.MtopOrderGetOrderRateInfoResponseDataMainOrderRateInfo;
import cyvolor.mtop.order.getOrderRateInfo.MtopOrderGetOrderRateInfoResponseDataSubOrderRateInfos;
import unnamed.AnnoyCheckedListener;
import unnamed.ExplorerMenuPopup;
import unnamed.HideKeyboardTouchListener;
import unnamed.ImageUploadManager;
import unnamed.LocalImageLoader;
import unnamed.ModalDialog;
import unnamed.PhotoSelectEvent;
import unnamed.PopupDismissListener2;
import unnamed.PositionedDialog;
import unnamed.RateModelBuilder;
import unnamed.RateWindowDialog;
import unnamed.RateWindowDismissListener;
import unnamed.ScoreChangedListener;
import unnamed.SubOrderRateAdapter;
import unnamed.SubmitClickHandler;
import unnamed.ToastHelper;
import unnamed.UploadProgress;
import unnamed.UploadProgressEvent;
import unnamed.UploadStateListener;
import unnamed.SubmitPicsEvent;
import unnamed.MainRateModel;
import unnamed.PageConfig;
import unnamed.UtLogger;

/**
 * Dialog for rating one order. It loads rate info, shows the sub-order rows with the main score
 * footer, manages picture uploads and submits.
 */
@PageConfig(utName = R.string.ut_rate)
public class OrderRateWindow
{
	/**
	 * Set by either show variant, read by the listeners through getOrderId, and cleared by
	 * destory.
	 */
	private String orderId;
	private Context context;
	/**
	 * Holds a PositionedDialog or a RateWindowDialog, depending on which show variant ran, and is
	 * null after destory.
	 */
	public PositionedDialog dialog;

	public ListView rateListView;
	/**
	 * Created only in populateData, after the data checks pass, so it stays null while loading or
	 * after an error page.
	 */
	public SubOrderRateAdapter adapter;
	/**
	 * Its toString becomes the main rate info of the submit request, and its anonymous flag is
	 * passed into the sub-order JSON.
	 */
	public MainRateModel mainRateModel;

	private RateScoreView scoreView;
	private TextView annoyHintView;
	private SwitchButton annoySwitch;
	private RelativeLayout footerLayout;
	private Button submitButton;
	private LoadPage loadPage;
	/**
	 * showLoadingDialog replaces this with a new dialog on every submit.
	 */
	private ModalDialog loadingDialog = null;

	private ImageBinder imageBinder;
	private DoRateBusiness doRateBusiness;
	private GetRateInfoBusiness rateInfoBusiness;
	private RateWindowCallback callback = null;
	/**
	 * Starts true, so a rating with no pictures can be submitted at once.
	 */
	public boolean canSubmit = true;

	public ExplorerMenuPopup popupSelector;
	public long lastPopupDismissTime = 0;

	private LocalImageLoader localImageLoader;
	/**
	 * Index of the list row whose picture area last opened the picker; onPicSelected updates only
	 * this row.
	 */
	int currentPicPosition = -1;
	private ImageUploadManager uploadManager;
	/**
	 * Initialised with the field, so it already exists when the constructor hands it to
	 * uploadManager.
	 */
	private ImageUploadManager.UploadListener uploadListener = new UploadStateListener(this);

	// Static accessors for the listeners outside this class
	public static void hideSoftInput(OrderRateWindow window, Dialog dialog)
	{
		window.hideSoftInput(dialog);
	}

	public static void populateData(OrderRateWindow window, MtopOrderGetOrderRateInfoResponseData orderRateData)
	{
		window.populateData(orderRateData);
	}

	public static void showErrorMessage(OrderRateWindow window, String errMsg)
	{
		window.showErrorMessage(errMsg);
	}

	public static String getOrderId(OrderRateWindow window)
	{
		return window.orderId;
	}

	public static void showResultContent(OrderRateWindow window)
	{
		window.showResultContent();
	}

	public static void hideLoadingDialog(OrderRateWindow window)
	{
		window.hideLoadingDialog();
	}

	public static RateWindowCallback getCallback(OrderRateWindow window)
	{
		return window.callback;
	}

	/**
	 * The business objects and their listeners are created here, so they exist before show()
	 * issues the request.
	 */
	public OrderRateWindow(Context context)
	{
		this.context = context;
		// The adapter receives this binder in populateData, and destory releases it.
		imageBinder = new ImagePoolBinder("OrderRateWindow", APadApplication.me(), 1, 4);
		localImageLoader = new LocalImageLoader();
		uploadManager = new ImageUploadManager();
		uploadManager.setUploadListener(uploadListener);
		registerListeners();
	}

	/**
	 * This variant neither stores a callback nor installs the dismiss listener, so dismiss() is
	 * the only teardown path.
	 */
	public void show(String orderId)
	{
		this.orderId = orderId;
		dialog = new PositionedDialog(context, R.style.order_web_dialog);
		// The content is sized to the rate_dialog_width dimension and the parent's full height;
		// createContentView must run here because showLoading later touches the views it creates.
		dialog.addContentView(createContentView(), new ViewGroup.LayoutParams(MainActivity.getInstance().getResources().getDimensionPixelSize(R.dimen.rate_dialog_width), ViewGroup.LayoutParams.MATCH_PARENT));
		dialog.show();

		UtLogger.enterPage(this.getClass());

		// This comes after createContentView, because requestRateInfo calls showLoading, which
		// needs rateListView, footerLayout and loadPage to exist.
		requestRateInfo(orderId);
	}

	/**
	 * RateWindowDialog delays dismissal right after the picture popup closes. The dismiss listener
	 * tears the window down.
	 */
	public void show(String orderId, RateWindowCallback callback)
	{
		this.callback = callback;
		this.orderId = orderId;
		// Unlike the one-argument variant, this dialog is built on the main activity rather than
		// the stored context.
		dialog = new RateWindowDialog(this, MainActivity.getInstance(), R.style.order_web_dialog);
		dialog.addContentView(createContentView(), new ViewGroup.LayoutParams(MainActivity.getInstance().getResources().getDimensionPixelSize(R.dimen.rate_dialog_width), ViewGroup.LayoutParams.MATCH_PARENT));
		// The listener lets a user-initiated dismissal reach teardown without going through
		// dismiss().
		dialog.setOnDismissListener(new RateWindowDismissListener(this));
		dialog.show();

		UtLogger.enterPage(this.getClass());

		requestRateInfo(orderId);
	}

	public void dismiss()
	{
		// Dismisses only a dialog that is showing, but destory runs in every case.
		if (dialog != null && dialog.isShowing())
		{
			dialog.dismiss();
		}
		destory();
	}

	private View createContentView()
	{
		View view = LayoutInflater.from(MainActivity.getInstance()).inflate(R.layout.order_rate_window, null);
		loadPage = (LoadPage) view.findViewById(R.id.load_page);
		rateListView = (ListView) view.findViewById(R.id.rate_list);
		// Touching the list hides the soft keyboard that a text field in a row may have opened.
		rateListView.setOnTouchListener(new HideKeyboardTouchListener(this));

		View footer = LayoutInflater.from(MainActivity.getInstance()).inflate(R.layout.order_rate_footer, null);
		scoreView = (RateScoreView) footer.findViewById(R.id.rate_score_view);
		// Score changes from the footer are reported through this listener.
		scoreView.setOnRateChangedListener(new ScoreChangedListener(this));
		annoyHintView = (TextView) footer.findViewById(R.id.annoy_hint);
		annoySwitch = (SwitchButton) footer.findViewById(R.id.annoy_switch);
		// The anonymous switch reports its changes through this listener.
		annoySwitch.setOnCheckedChangeListener(new AnnoyCheckedListener(this));
		// The footer is not selectable. Its list index equals adapter.getCount(), which submit
		// uses to scroll to the main score.
		rateListView.addFooterView(footer, null, false);

		footerLayout = (RelativeLayout) view.findViewById(R.id.footer);
		submitButton = (Button) view.findViewById(com.taobao.apad.R.id.submitBtn);
		// A tap on submit goes to SubmitClickHandler, which receives this window.
		submitButton.setOnClickListener(new SubmitClickHandler(this));

		// These strings must match the public handler methods below by name.
		APadApplication.me().registerEventListener(SubmitPicsEvent.class, this, "onPicSelected");
		APadApplication.me().registerEventListener(PhotoSelectEvent.class, this, "onUploadViewItemClickedEvent");
		APadApplication.me().registerEventListener(UploadProgressEvent.class, this, "uploadViewImageDelete");

		return view;
	}

	private void populateData(MtopOrderGetOrderRateInfoResponseData orderRateData)
	{
		// A null main info sends the method to the error branch below.
		MtopOrderGetOrderRateInfoResponseDataMainOrderRateInfo mainInfo = orderRateData.getMainOrderRateInfo();
		// Shows an error page and reports it when the order type is illegal, the main info is
		// missing or there are no sub-orders. Otherwise parseInt below would see an unchecked
		// type.
		if (!RateModelBuilder.isOrderTypeLegal(orderRateData.getOrderType()) || mainInfo == null || orderRateData.getSubOrderRateInfos() == null
				|| orderRateData.getSubOrderRateInfos().size() <= 0)
		{
			showNoDataError();
			UtLogger.errorAvailability(R.string.ut_rate, "loadorderrateinfo_error", "load orderrate info error", orderId + ":获取到数据但是无法加载出评价页面");
			return;
		}
		// One parsed orderType drives the main model, the score items and the adapter, so all
		// three use the same order type.
		int orderType = Integer.parseInt(orderRateData.getOrderType());
		mainRateModel = RateModelBuilder.createMainResult(orderType, mainInfo);
		List<RateScoreView.RateScoreItem> scoreItems = RateModelBuilder.createScoreViewModel(orderType, mainInfo);
		// The footer's score rows are built from the main info for this order type.
		scoreView.setData(scoreItems);

		List<MtopOrderGetOrderRateInfoResponseDataSubOrderRateInfos> subDatas = orderRateData.getSubOrderRateInfos();
		// The anonymous option is taken from the first sub-order only.
		if (subDatas.get(0).getRateAnnoy() == null)
		{
			annoyHintView.setVisibility(View.GONE);
			annoySwitch.setVisibility(View.GONE);
		} else if (subDatas.get(0).getRateAnnoy().isDisabled())
		{
			annoyHintView.setVisibility(View.GONE);
			annoySwitch.setVisibility(View.GONE);
		} else
		{
			annoyHintView.setVisibility(View.VISIBLE);
			annoySwitch.setVisibility(View.VISIBLE);
			annoyHintView.setText(subDatas.get(0).getRateAnnoy().getShowName());
			annoySwitch.setChecked(subDatas.get(0).getRateAnnoy().isChecked());
		}

		// The adapter receives the same binder and local loader, so destory releases what the rows
		// use.
		adapter = new SubOrderRateAdapter(MainActivity.getInstance(), orderType, subDatas);
		adapter.setImageBinder(imageBinder);
		adapter.setLocalImageLoader(localImageLoader);
		// The adapter is set after addFooterView ran in createContentView, which older Android
		// ListView versions require.
		rateListView.setAdapter(adapter);
	}

	private void registerListeners()
	{
		rateInfoBusiness = new GetRateInfoBusiness();
		doRateBusiness = new DoRateBusiness();

		// Four listeners go on the rate-info business and four on the submit business; each one
		// receives this window so it can use the static accessors.
		rateInfoBusiness.addListener(new OrderRateWindow$7(this));

		rateInfoBusiness.addListener(new OrderRateWindow$8(this));

		rateInfoBusiness.addListener(new OrderRateWindow$9(this));

		rateInfoBusiness.addListener(new OrderRateWindow$10(this));

		doRateBusiness.addListener(new OrderRateWindow$11(this));

		doRateBusiness.addListener(new OrderRateWindow$12(this));

		doRateBusiness.addListener(new OrderRateWindow$13(this));

		doRateBusiness.addListener(new OrderRateWindow$14(this));
	}

	/**
	 * Remembers which row opened the picker so the later selection event updates that row. The
	 * popup is created once and reused until the dialog drops it.
	 */
	public void onUploadViewItemClickedEvent(PhotoSelectEvent event)
	{
		currentPicPosition = event.getPositionInParent();
		// The popup is created lazily on the first click, and its dismiss listener is attached
		// only that once.
		if (popupSelector == null)
		{
			popupSelector = new ExplorerMenuPopup(context);
			popupSelector.setOnDismissListener(new PopupDismissListener2(this));
		}
		// The row's current paths are handed to the popup, so its existing pictures show as
		// selected.
		popupSelector.setPathList(event.getSelectedPathList());
		// The popup is anchored to the bottom-right of the list, whichever row was clicked.
		popupSelector.showAtLocation(rateListView, Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
	}

	/**
	 * Reconciles each picture slot with the new selection. With slots A,B,C and selection A,C:
	 * slot 0 is kept, slot 1 is discarded and re-queued for C, and slot 2 is reset to an empty
	 * progress.
	 */
	public void onPicSelected(SubmitPicsEvent event)
	{
		ArrayList<String> selectedPathList = event.getImagePathList();	//最新的图片列表

		// -1 means no row has opened the picker yet.
		if (currentPicPosition > -1)
		{
			ArrayList<UploadProgress> progressList = adapter.getUploadProgressListInPosition(currentPicPosition);	//历史上传记录列表
			// The loop runs over the existing slots, so selected paths beyond progressList.size()
			// are not queued.
			for (int i = 0; i < progressList.size(); i++)
			{
				UploadProgress currentProgress = progressList.get(i);	//上传任务
				if (i < selectedPathList.size())
				{
					String selectPath = selectedPathList.get(i);	//新选中的图片的地址
					// A slot with no path counts as changed, so an empty slot that receives a
					// picture starts an upload.
					if (currentProgress.getFilePath() == null || !currentProgress.getFilePath().equals(selectPath))
					{
						// The old progress is flagged as discarded before a fresh one takes its
						// place at the same slot position.
						currentProgress.setDiscard(true);
						UploadProgress newProgress = currentProgress.newProgressWithSamePosition();
						newProgress.setFilePath(selectPath);
						newProgress.setState(1);
						uploadManager.addTask(newProgress);
						// The new progress replaces the old one at the same index, so the adapter
						// sees it on the next notify.
						progressList.set(i, newProgress);
					}

				} else
				{
					// A slot past the end of the selection is reset to a fresh progress with no
					// path, and nothing is queued for it.
					UploadProgress newProgress = currentProgress.newProgressWithSamePosition();

					progressList.set(i, newProgress);
				}
			}
			// Views are refreshed once after all slots are reconciled, not once per slot.
			adapter.notifyDataSetChanged();
		}
	}

	public void uploadViewImageDelete(UploadProgressEvent event)
	{
		if (event != null && event.getProgress() != null && adapter != null)
		{
			// The parent position picks the row, and the position picks the picture slot within
			// it.
			adapter.deletePicInfosFromSubResultByPosition(event.getProgress().getParentPosition(), event.getProgress().getPosition());
		}
	}

	private void requestRateInfo(String orderId)
	{
		MtopOrderGetOrderRateInfoRequest request = new MtopOrderGetOrderRateInfoRequest();
		request.setOrderId(orderId);
		// The request is issued first, and then the list and footer are hidden behind the load
		// page until a listener shows content or an error.
		rateInfoBusiness.getOrderRateInfo(request);
		showLoading();
	}

	/**
	 * canSubmit is false while uploads run. The sub-order JSON includes the main anonymous flag.
	 */
	public final void submitRate(String orderId)
	{
		if (canSubmit)
		{
			showLoadingDialog();
			MtopOrderDoRateRequest request = new MtopOrderDoRateRequest();
			request.setOrderId(orderId);
			// The main model is serialised with toString, and the sub-order JSON is built by the
			// adapter.
			request.setMainOrderRateInfo(mainRateModel.toString());
			request.setSubOrderRateInfo(adapter.getSubResultJson(mainRateModel.getIsAnnoy()));
			// getSubResultJson is called a second time only to log the same JSON.
			TaoLog.Logi("OrderRateWindow", "subInfos:" + adapter.getSubResultJson(mainRateModel.getIsAnnoy()));
			doRateBusiness.doRate(request);
		} else
		{
			// While uploads run, the tap only shows a waiting tip, and no request is sent.
			ToastHelper.showTip(MainActivity.getInstance().getString(R.string.rate_uploadpic_waitingmsg));
		}
	}

	private void showLoading()
	{
		// Loading, error and no-data states all hide the list and the footer; only
		// showResultContent brings them back.
		rateListView.setVisibility(View.GONE);
		footerLayout.setVisibility(View.GONE);
		loadPage.showLoading();
	}

	private void showErrorMessage(String errMsg)
	{
		rateListView.setVisibility(View.GONE);
		footerLayout.setVisibility(View.GONE);
		loadPage.showError(R.drawable.transp, errMsg);
	}

	private void showNoDataError()
	{
		rateListView.setVisibility(View.GONE);
		footerLayout.setVisibility(View.GONE);
		// Uses a fixed message where showErrorMessage uses the caller's text; both show the same
		// transparent drawable.
		loadPage.showError(R.drawable.transp, "获取到数据但是无法加载出评价页面");
	}

	private void showResultContent()
	{
		rateListView.setVisibility(View.VISIBLE);
		footerLayout.setVisibility(View.VISIBLE);
		loadPage.hide();
	}

	private void showLoadingDialog()
	{
		// The dialog is modal, so the user cannot touch the form while the submit request runs.
		ModalDialog.Options options = new ModalDialog.Options();
		options.setMessage(context.getResources().getString(R.string.rate_dorate_loadingmsg));
		options.setModal(true);
		loadingDialog = new ModalDialog(options);
		loadingDialog.show();
	}

	/**
	 * Does nothing when no loading dialog is showing.
	 */
	private void hideLoadingDialog()
	{
		if (loadingDialog != null && loadingDialog.isShowing())
		{
			loadingDialog.close();
		}
	}

	/**
	 * Stops the event bus from calling this instance and releases loaders and upload tasks. The
	 * adapter is torn down before its reference is dropped.
	 */
	public void destory()
	{
		// Each resource is checked for null before release, so the views and businesses already
		// cleared are skipped on a second call.
		if (imageBinder != null)
		{
			imageBinder.destroy();
			imageBinder = null;
		}
		if (adapter != null)
		{
			adapter.destory();
			adapter = null;
		}
		loadPage = null;
		annoyHintView = null;
		submitButton = null;
		annoySwitch = null;
		footerLayout = null;
		callback = null;
		if (scoreView != null)
		{
			scoreView.destory();
			scoreView = null;
		}
		if (rateInfoBusiness != null)
		{
			rateInfoBusiness.destroy();
			rateInfoBusiness = null;
		}
		if (doRateBusiness != null)
		{
			doRateBusiness.destroy();
			doRateBusiness = null;
		}

		// The spinner is closed before its reference is dropped, so a submit still in progress
		// does not leave it on screen.
		hideLoadingDialog();
		loadingDialog = null;

		context = null;
		orderId = null;
		dialog = null;
		// After this the three named handlers no longer receive picture events for this window.
		APadApplication.me().unregisterEventListener(this);
		// The loader and the upload manager are cleared but not nulled, so these two calls still
		// work if destory runs again.
		localImageLoader.clear();
		uploadManager.clear();

	}

	private void hideSoftInput(Dialog arg)
	{
		View focusView = arg.getWindow().getCurrentFocus();
		// With nothing focused there is no window token to hide the keyboard from.
		if (focusView == null)
			return;
		try
		{
			// Any exception from the input method service is logged as a warning instead of being
			// thrown to the touch or dismiss caller.
			InputMethodManager inputMethodManager = (InputMethodManager) APadApplication.me().getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e)
		{
			TaoLog.Logw("SoftInput:Hiding had a wrong.", e.toString());
		}
	}

	/**
	 * Stored only by the two-argument show, exposed through getCallback, and cleared by destory.
	 */
	public static interface RateWindowCallback
	{
		public void onSuccess();

		public void onFailure();
	}
}
