/*
 * Loads an order's append-rate data into a list dialog, lets the user type text and attach
 * pictures per item, and submits the filled-in items as one create request. setBoughtListCell
 * picks a fetch request by isB and sends it through the business object. The success listener then
 * builds the adapter that onClick reads. Picking pictures takes two events in a fixed order:
 * PhotoSelectEvent records the row and opens the picker, and SubmitPicsEvent queues uploads for
 * that row. While uploads run, the upload callbacks block submission. show registers the event
 * handlers and dismiss unregisters them.
 */
package com.taobao.apad.appendrate.ui;

import android.content.Context;
import android.taobao.imagebinder.ImageBinder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.taobao.apad.R;
import com.taobao.apad.activity.MainActivity;
import com.taobao.apad.appendrate.helper.CreateAppendRateRequest;
import com.taobao.apad.appendrate.helper.GetAppendRateRequest;
import com.taobao.apad.business.AppendRateBusiness;
import com.taobao.apad.core.APadApplication;
import com.taobao.apad.view.Button;
import com.taobao.apad.view.LoadPage;
import com.veltara.framework.annotation.Happen;
import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.BusinessEvent;
import com.veltara.framework.event.IBusinessListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cyvolor.mtop.order.queryOrderList.MtopOrderQueryOrderListResponseDataBoughtListCell;
import cyvolor.mtop.tmallratewrite.createAppendRates.MtopTmallratewriteCreateAppendRateRequest;
import cyvolor.mtop.tmallratewrite.getAppendRates.MtopTmallratewriteGetAppendRateRequest;
import cyvolor.mtop.wdetail.createAppendRates.MtopWdetailCreateAppendRatesRequest;
import cyvolor.mtop.wdetail.getAppendRates.MtopWdetailGetAppendRatesRequest;
import cyvolor.mtop.wdetail.getAppendRates.MtopWdetailGetAppendRatesResponse;
import cyvolor.mtop.wdetail.getAppendRates.MtopWdetailGetAppendRatesResponseData;

import unnamed.AppendDataGenerator;
import unnamed.AppendDialogDismissListener;
import unnamed.AppendDialogScrollListener;
import unnamed.AppendRateArgHolder;
import unnamed.AppendRateListAdapter;
import unnamed.ExplorerMenuPopup;
import unnamed.SubmitPicsEvent;
import unnamed.ImageUploadManager;
import unnamed.LocalImageLoader;
import unnamed.ModalDialog;
import unnamed.ModeEvent;
import unnamed.OrderStatus;
import unnamed.PhotoSelectEvent;
import unnamed.PositionedDialog;
import unnamed.UploadProgress;
import unnamed.UtLogger;
import unnamed.ToastHelper;

public class AppendRateDialog extends PositionedDialog implements View.OnClickListener,ImageUploadManager.UploadListener{

	/**
	 * Created on the first setBoughtListCell call and shared by the fetch and create requests; its
	 * three listeners route each response back here by request type.
	 */
	AppendRateBusiness business;

	IBusinessListener<? extends BusinessEvent> successListener;

	IBusinessListener<? extends BusinessEvent> failureListener;

	IBusinessListener<? extends BusinessEvent> errorListener;

	/**
	 * Set only when a fetch succeeds; until then onClick sends nothing.
	 */
	MtopWdetailGetAppendRatesResponseData appendRateData;
	
	MtopOrderQueryOrderListResponseDataBoughtListCell boughtListCell;

	
	ImageBinder imageBinder;

	GetAppendRateRequest getRequest = null;
	AppendRateListAdapter adapter;

	LoadPage loadPage;
	Button submitButton;
	ListView listView;
	
	OrderStatus orderSectionType;
	
	public int firstVisiblePosition;
	
	public int firstVisibleTop;
	
	public int pendingRequestCode;
	
	public int lastResultCode;
	
	/**
	 * -1 means no row has been chosen, so onPicSelected ignores picture events until a
	 * PhotoSelectEvent sets the row.
	 */
	int selectedPosition = -1;
	
	int dialogWidth = 0;
	
	/**
	 * True at rest, false between onUploadStart and onAllFinish; onClick refuses to submit while
	 * it is false.
	 */
	boolean allUploadsFinished = true;
	
	LocalImageLoader localImageLoader;
	ImageUploadManager uploadManager;
	
	ExplorerMenuPopup imagePicker;
	
	
	
	public AppendRateDialog(Context context, ImageBinder imageBinder) {
		super(context, R.style.positioned_dialog);
		this.imageBinder = imageBinder;

		View view = LayoutInflater.from(context).inflate(R.layout.rate_append_dialog, null);
		// The dialog width comes from a dimension resource, and the height fills the parent.
		dialogWidth = context.getResources().getDimensionPixelSize(R.dimen.rate_dialog_width);
		this.addContentView(view, new RelativeLayout.LayoutParams(dialogWidth,
				RelativeLayout.LayoutParams.MATCH_PARENT));

		loadPage = (LoadPage) this.findViewById(R.id.loadpage);
		listView = (ListView) this.findViewById(R.id.list);
		submitButton = (Button) this.findViewById(R.id.submit);
		submitButton.setOnClickListener(this);
		
		localImageLoader = new LocalImageLoader();
		
		uploadManager = new ImageUploadManager();
		// The dialog listens to its own upload manager, so queued uploads toggle
		// allUploadsFinished.
		uploadManager.setUploadListener(this);
		
		listView.setOnScrollListener(new AppendDialogScrollListener(this));
	}

	@Override
	public void show() {
		super.show();
		// Handlers are bound by method name, so renaming onPicSelected or
		// onUploadViewItemClickedEvent breaks delivery; dismiss removes both registrations.
		APadApplication.me().registerEventListener(SubmitPicsEvent.class, this, "onPicSelected");
		APadApplication.me().registerEventListener(PhotoSelectEvent.class, this, "onUploadViewItemClickedEvent");
	}
	
	private void registerBusinessListeners() {
		this.successListener = new BusinessSuccessListener();
		this.failureListener = new BusinessFailureListener();
		this.errorListener = new BusinessErrorListener();

		this.business.addListener(this.successListener);
		this.business.addListener(this.failureListener);
		this.business.addListener(this.errorListener);
	}
	
	
	public void setBoughtListCell(MtopOrderQueryOrderListResponseDataBoughtListCell cell){
		// The loading view stays up until the success listener hides it or the failure or error
		// listener replaces it with an error.
		loadPage.showLoading();
		this.boughtListCell = cell;
		// Guarded so that repeated calls reuse one business object and don't register duplicate
		// listeners.
		if (this.business == null) {
			this.business = new AppendRateBusiness();
			this.registerBusinessListeners();
		}
		// Both request classes extend GetAppendRateRequest, which is how the listeners recognise
		// the reply as a fetch.
		if(boughtListCell.isB()){
			getRequest = new MtopTmallratewriteGetAppendRateRequest();
		}else{
			getRequest = new MtopWdetailGetAppendRatesRequest();
		}
		getRequest.setParentBizOrderId(boughtListCell.getOrderId());
		getRequest.setArchive(boughtListCell.isArchive());
		this.business.getAppendRates(getRequest);
	}

	@Override
	public void onClick(View v){
		// Submitting while pictures upload would send incomplete progress lists, so this check
		// comes before anything else.
		if(!allUploadsFinished){
			ToastHelper.showTip(MainActivity.getInstance().getString(R.string.appendrate_pic_uploading));
			return ;
		}
		if(appendRateData != null) {
			int listSize = appendRateData.getAppendRateList().size();
			//获取所有需要追评的订单
			List<AppendRateArgHolder> argHolders = new ArrayList<AppendRateArgHolder>();
			HashMap<String, String> appendRateMap = adapter.getAppendRateMap();
			//判断是否有空追评
			boolean isEmpty = true;
			// Only items that allow appending and have non-empty text, looked up by trade id,
			// become holders; e.g. with three items where only the second can append and has text,
			// one holder is built.
			for(int i = 0; i < listSize; i++){
				if(appendRateData.getAppendRateList().get(i).isCanAppend()){
					String content = appendRateMap.get(appendRateData.getAppendRateList().get(i).getMainRate().getTradeId()) ;
					if (!TextUtils.isEmpty(content)){
						AppendRateArgHolder holder = new AppendRateArgHolder();
						holder.setGoodsId(appendRateData.getAppendRateList().get(i).getMainRate().getAucNumId());
						holder.setTradeId(appendRateData.getAppendRateList().get(i).getMainRate().getTradeId());
						holder.setAnony(appendRateData.getAppendRateList().get(i).getAnony());
						holder.setRateContent(content);
						holder.setSellId(appendRateData.getSellerId());
						// The picture list is read by the same list index i that the adapter uses
						// for its rows.
						ArrayList<UploadProgress> appendPics = adapter.getUploadProgressListInPosition(i);
						holder.setProgressList(appendPics);
						argHolders.add(holder);
						isEmpty = false;
					}					
				}
			}
			//如果全部空提示填写后再提交
			if(isEmpty){
				ToastHelper.showTip(MainActivity.getInstance().getString(R.string.appendrate_fill_all));
				return;
			}
			// Only the submit button id is handled; a click from any other view passes the checks
			// above but sends nothing.
			switch (v.getId()) {
				case R.id.submit:
				{
					CreateAppendRateRequest request ;
					// Same choice as in setBoughtListCell: isB selects the Tmallratewrite request,
					// otherwise the Wdetail one.
					if(!boughtListCell.isB()){
					    request = new MtopWdetailCreateAppendRatesRequest();
					}else{
						request = new MtopTmallratewriteCreateAppendRateRequest();
					}
					// Shown before generation; the null branch below hides it directly, otherwise
					// a business listener hides it when the reply arrives.
					this.showLoadingDialog();
					
					request.setArgHolders(argHolders);
					request.setIsArchive(boughtListCell.isArchive());
					request.setParentBizOrderId(boughtListCell.getOrderId());
					
					// Fills the request's append data from its holders; a null result means the
					// request is not sent.
					AppendDataGenerator.generateAppendData(request);
					
					if(request.getAppendData() == null){
						ToastHelper.showTip("追评失败！");
						hideLoadingDialog();
						break;
					}
					this.business.createAppendRates(request);	
					
					UtLogger.clickView("AppendRates", R.string.ut_order);
					break;
				}
			}	
		}		
	}

	public OrderStatus getOrderSectionType() {
		return orderSectionType;
	}

	public void setOrderSectionType(OrderStatus orderSectionType) {
		this.orderSectionType = orderSectionType;
	}
	
	public void onPicSelected(SubmitPicsEvent event){
		ArrayList<String> list = event.getImagePathList();
		// Walks the row's existing picture slots, not the picked paths, so paths beyond the slot
		// count are ignored.
		if(selectedPosition > -1){
			ArrayList<UploadProgress> progressList = adapter.getUploadProgressListInPosition(selectedPosition);
			for(int i = 0; i < progressList.size(); i++){
				UploadProgress progress = progressList.get(i);
				if(i < list.size()){
					String path = list.get(i);
					// A slot whose path changed is discarded and replaced by a new progress at the
					// same position with the new path and state 1, and that replacement is queued
					// for upload.
					if(progress.getFilePath() == null || !progress.getFilePath().equals(path)){
						progress.setDiscard(true);
						UploadProgress p = progress.newProgressWithSamePosition();
						p.setFilePath(path);
						p.setState(1);
						uploadManager.addTask(p);
						progressList.set(i, p);
					}
				}else{
					// Slots past the picked paths get a new progress at the same position with no
					// path set here; e.g. three slots and two paths reset slot 2.
					progressList.set(i, progress.newProgressWithSamePosition());
				}
			}
			adapter.notifyDataSetChanged();
		}
	}
	
	public void onUploadViewItemClickedEvent(PhotoSelectEvent event){
		// The row is remembered for the following SubmitPicsEvent; the picker is created once and
		// rebuilt after dismiss clears it.
		selectedPosition = event.getPositionInParent();
		if(imagePicker == null){
			imagePicker = new ExplorerMenuPopup(getContext());
			imagePicker.setOnDismissListener(new AppendDialogDismissListener(this));
		}
		imagePicker.setPathList(event.getSelectedPathList());
		imagePicker.showAtLocation(listView, Gravity.RIGHT|Gravity.BOTTOM, 0, 0);
	}
	
	public long lastDismissTime = 0;
	@Override
	public void dismiss(){
		// A dismiss arriving less than 100 ms after lastDismissTime is ignored.
		if(System.currentTimeMillis() - lastDismissTime < 100){
			return;
		}
		super.dismiss();
		if(imagePicker != null){
			imagePicker = null;
		}
		// Stops loading and uploads and drops the event registrations made in show.
		localImageLoader.clear();
		uploadManager.clear();
		APadApplication.me().unregisterEventListener(this);
	}
	
	@Override
	public void destory() {
		// Releases the adapter, data, business references and image loader, and closes and drops
		// any open loading dialog.
		super.destory();
		if(adapter != null){
			adapter.destory();
		}
		appendRateData = null;
		getRequest = null;
		
		business = null;
		successListener = null;
		failureListener = null;
		errorListener = null;
		
		localImageLoader.destory();
		localImageLoader = null;
		
		if(loadingDialog != null){
            if(loadingDialog.isShowing()){
            	loadingDialog.close();
            }
            loadingDialog = null;
        }
	}
	
	ModalDialog loadingDialog = null;
	
	/**
	 * Each call builds a new modal dialog and overwrites the previous reference.
	 */
	private void showLoadingDialog(){
		ModalDialog.Options options = new ModalDialog.Options();
		options.setMessage(getContext().getResources().getString(R.string.rate_dorate_loadingmsg));
		options.setModal(true);
		loadingDialog = new ModalDialog(options);
		loadingDialog.show();
	}
	
	/**
	 * Closes but keeps the reference; only destory sets it to null.
	 */
	private void hideLoadingDialog(){
		if(loadingDialog != null && loadingDialog.isShowing()){
        	loadingDialog.close();
        }
	}
	
	
	/**
	 * Dispatches on the request type: a fetch builds the adapter from the rate list and bought
	 * item, and a create shows a toast, dismisses the dialog and posts orderSectionType as a
	 * ModeEvent.
	 */
	class BusinessSuccessListener implements
			IBusinessListener<APIEvent.SuccessEvent> {

		@Override
		@Happen(stopPropagation = true)
		public void onHappen(APIEvent.SuccessEvent event) {
			hideLoadingDialog();
			if(event.getRequest() instanceof GetAppendRateRequest){
				MtopWdetailGetAppendRatesResponse data = event.getResponse(MtopWdetailGetAppendRatesResponse.class);
				appendRateData = data.getData();
				adapter = new AppendRateListAdapter(getContext(), imageBinder,
						appendRateData.getAppendRateList(), boughtListCell.getBoughtItem(), localImageLoader);
				listView.setAdapter(adapter);
				loadPage.hide();
			}else if(event.getRequest() instanceof CreateAppendRateRequest){
				ToastHelper.showTip(MainActivity.getInstance().getString(R.string.appendrate_create_success));
				dismiss();
				ModeEvent.post(orderSectionType);
			}
		}
	}
	
	
	/**
	 * Logs an availability error tagged with the order id for either request type, then shows the
	 * API message on the load page in both cases.
	 */
	class BusinessFailureListener implements
			IBusinessListener<APIEvent.FailureEvent> {

		@Override
		@Happen(stopPropagation = true)
		public void onHappen(APIEvent.FailureEvent event) {
			hideLoadingDialog();
			if(event.getRequest() instanceof GetAppendRateRequest){
				UtLogger.errorAvailability(R.string.ut_order, "getmainrate_error",
						"get main rate info error", boughtListCell.getOrderId());
			}else if(event.getRequest() instanceof CreateAppendRateRequest){
				UtLogger.errorAvailability(R.string.ut_order, "appendrate_error", 
						"submit append rate error", boughtListCell.getOrderId());
			}
			loadPage.showError(R.drawable.transp, event.getApiText());
		}
	}
	
	/**
	 * Only a failed fetch changes the load page; for a failed create, only the loading dialog is
	 * closed.
	 */
	class BusinessErrorListener implements
			IBusinessListener<APIEvent.ErrorEvent> {

		@Override
		@Happen(stopPropagation = true)
		public void onHappen(APIEvent.ErrorEvent event) {
			hideLoadingDialog();
			if(event.getRequest() instanceof GetAppendRateRequest){
				loadPage.showError(R.drawable.transp, getContext().getString(R.string.ordersection_tip_neterror));
			}
		}
	}

	@Override
	public void onUploadStart(){
		// Marks uploads as running, which blocks submission.
		allUploadsFinished = false;
	}
	
	@Override
	public void onAllFinish(){
		// Allows submission again.
		allUploadsFinished = true;
	}
}
