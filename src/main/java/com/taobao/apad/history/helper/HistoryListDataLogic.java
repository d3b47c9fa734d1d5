/*
 * Runs paged loading of the history list. nextPage sends one request at a time through business,
 * gated by canRequest and hasMore. The success listener advances pageIndex and passes the page to
 * afterLoadData, which applies it on the main thread. The failure and error listeners reopen
 * requests and report through stateListener. Changing the request mode clears rowManager's data
 * and restarts from page 1, and the same listeners pass delete results to the adapter.
 */
package com.taobao.apad.history.helper;

import android.os.Handler;
import android.os.Looper;
import android.taobao.imagebinder.ImageBinder;
import android.taobao.imagebinder.ImagePoolBinder;
import android.taobao.util.CalledFromWrongThreadException;

import com.taobao.apad.R;
import com.taobao.apad.activity.MainActivity;
import com.taobao.apad.business.HistoryBusiness;
import com.taobao.apad.core.APadApplication;
import com.taobao.apad.history.view.GroupGridListView;
import com.veltara.framework.annotation.Happen;
import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import cyvolor.mtop.taobao.mustang.deleteviewitem.MtopTaobaoMustangDeleteviewitemRequest;
import cyvolor.mtop.taobao.mustang.newmypath.MtopTaobaoMustangNewmypathRequest;
import cyvolor.mtop.taobao.mustang.newmypath.MtopTaobaoMustangNewmypathResponse;
import cyvolor.mtop.taobao.mustang.viewcat1s.MtopTaobaoMustangViewcat1sResponseDataMtopCat1DOCat1s;

import mtopsdk.mtop.common.ApiID;

import unnamed.BaseFragment;
import unnamed.ChangeCat1Task;
import unnamed.DestroyTask;
import unnamed.ErrorDialogClickListener;
import unnamed.HistoryGroup;
import unnamed.HistoryLoadCallback;
import unnamed.MessageDialog;
import unnamed.ReceiveDataTask;
import unnamed.ResetHistoryTask;
import unnamed.ServerTimeSync;
import unnamed.UtLogger;

/**
 * 
 * 足迹数据逻辑控制
 * 
 * 负责列表数据的请求
 * 
 * 负责图片数据的获取
 * 
 * 负责数据通知给 adapter
 * 
 * 负责row 适配数据
 * 
 * 负责与 rowManager 沟通
 * 
 * 
 */
public class HistoryListDataLogic {
	private ImageBinder imageBinder;
	public BaseFragment dataListener;
	private GroupGridListViewAdapter adapter;
	public HistoryBusiness business;
	/**
	 * Formats the time sent with each page request in nextPage.
	 */
	SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
	
	/**
	 * The adapter receives the row manager's own list through setData, so the view's row manager
	 * must exist when this runs.
	 */
	public HistoryListDataLogic(GroupGridListView lis , final GroupGridListViewAdapter adapter, final HistoryBusiness business, BaseFragment dataListener) {
		this.adapter = adapter;
		this.business = business;
		this.dataListener = dataListener;
		rowManager = lis.getRowManager();
		imageBinder = new ImagePoolBinder("HistoryListDataLogic",APadApplication.getInstance(),1,2);
		adapter.setImgBinder(imageBinder);
		lis.bindDataLogic(this);
		// 设置数据
		if (adapter != null) {
			adapter.setData(rowManager.getDataProcessed());
			adapter.setImgBinder(imageBinder);
		}
		

		lis.setAdapter(adapter);

		// The page size is set once here; the page number and time are set per request in
		// nextPage.
		this.pathRequest = new MtopTaobaoMustangNewmypathRequest();
		this.pathRequest.setPageSize(this.pageSize);
		this.pathRequest.setWangwang("demo_user");
		this.pathRequest.setEmail("demo.user@mail.example");
		// Each of the three listeners acts only on path requests or delete requests.
		this.business.addListener(new PathBusinessSuccessListener());
		this.business.addListener(new PathBusinessFailureListener());
		this.business.addListener(new PathBusinessErrorListener());

		// afterLoadData, setShowPromotionOnly, setCate and destory all post through this handler,
		// so their tasks run on the main thread in the order posted.
		mainHandler = new Handler(Looper.getMainLooper());
	}
	
	public GroupGridListViewRowManager rowManager;
	ApiID apiId;
	/**
	 * nextPage reads this as epoch milliseconds; a non-numeric value makes Long.parseLong throw.
	 */
	public String lastTimestamp;
	
	public GroupGridListViewAdapter getAdapter() {
		return adapter;
	}
	
	/**
	 * 请求更多历史记录
	 */
	public void nextPage() {
		// Requires setStateListener to have run first. canRequest stays false after a send until a
		// failure, an error, a mode change, clear or setCanRequest reopens it; the success
		// listener here does not. When hasMore is false the callback hears loadFinish; a request
		// blocked only by canRequest does nothing.
		if (hasMore && canRequest) {
			stateListener.startReceive();
			canRequest = false;
			// Only modes 1 and 2 build and send a request.
			if (requestMode == 1 || requestMode == 2) {
				this.pathRequest.setPage(this.pageIndex);
				// With a stored timestamp and a category above 0, the request is anchored at that
				// timestamp; otherwise it uses the current server time.
				if (lastTimestamp != null && pathRequest.getCat1() > 0) {
					Date time = new Date(Long.parseLong(lastTimestamp));
					pathRequest.setTime(timeFormat.format(time));
				} else {
					
					//lastTimestamp 不一定是今天
					Date time = new Date(ServerTimeSync.instance().getCurrentTimeStamp());
					pathRequest.setTime(timeFormat.format(time));
				}
				apiId = business.getGoodsHistory(pathRequest);
			}
		}else if(!hasMore){
			stateListener.loadFinish();
		}
		
	}

	public int getCurrentRequestMode() {
		return requestMode;
	}
	
	public void setCurrentRequestMode(int mode) {
		// Acts only on a real change. The data is cleared and the adapter notified before the new
		// mode is stored, and paging restarts at 1, so nextPage sends the first page of the new
		// mode.
		if (requestMode != mode) {
			canRequest = true;
			rowManager.clearData();
			adapter.notifyDataSetChanged();
			stateListener.startReceive();
			requestMode = mode;
			pageIndex = 1;
			hasMore = true;
			nextPage();
		}
	}

	/**
	 * 刷新页面
	 */
	public void afterLoadData(List<? extends HistoryGroup> data) {
		// Can be called from any thread; the data is applied on the main thread.
		mainHandler.post(new ReceiveDataTask(this,data));
	}

	/**
	 * 清空所有内容
	 */
	public void clear() {
		// Compares the current thread id with the main looper's thread and throws on any other
		// thread. Unlike a mode change, this leaves rowManager's data in place.
		if(Thread.currentThread().getId() !=  Looper.getMainLooper().getThread().getId()){
			throw new CalledFromWrongThreadException();
		}
		canRequest = true;
		if (adapter != null)
			adapter.notifyDataSetChanged();
		if (imageBinder != null) {
			imageBinder.recycle();
		}
	}
	
	public void recycle(){
		if (imageBinder != null) {
			imageBinder.recycle();
		}
	}
	
	public void pauseImgDl(){
		if (imageBinder != null) {
			imageBinder.pauseDownload();
		}
	}
	
	public void resumeImgDl(){
		if (imageBinder != null) {
			imageBinder.resume();
		}
	}
	
	
	public void stopImgDL(){
		if (imageBinder != null) {
			imageBinder.stop();
		}
	}


	private boolean canRequest = true;// 程序逻辑是串行，但是ui可能调用两次
	/**
	 * Starts at 1; every successful path response increases it, and a mode change resets it to 1.
	 */
	private int pageIndex = 1;
	private int pageSize = 30;
	private HistoryLoadCallback stateListener;
	
	public void setStateListener(HistoryLoadCallback callback){
		stateListener = callback;
	}
	
	/**
	 * 是否还有更多
	 */
	private boolean hasMore = true;

	Handler mainHandler;
	
	class PathBusinessSuccessListener implements
			IBusinessListener<APIEvent.SuccessEvent> {
		private PathBusinessSuccessListener() {}

		@Happen(safeUI = true, stopPropagation = true)
		@Override
		public void onHappen(APIEvent.SuccessEvent event) {
			if (event != null) {
				if (event.getRequest() instanceof MtopTaobaoMustangNewmypathRequest) {
					// The page advances before the response is checked, so a null response still
					// moves to the next page.
					pageIndex++;
					MtopTaobaoMustangNewmypathResponse response = event
							.getResponse(MtopTaobaoMustangNewmypathResponse.class);
					if (response != null) {
						if ((requestMode == 1
								&& response instanceof MtopTaobaoMustangNewmypathResponse)
								|| (requestMode == 2 && response instanceof MtopTaobaoMustangNewmypathResponse)) {
							// 刷新页面
							afterLoadData(response
									.getData().getMyPathDOs());
						}
					}
				}else if(event.getRequest() instanceof MtopTaobaoMustangDeleteviewitemRequest){
					// A successful delete lets the adapter drop the item locally.
					adapter.deleteLocalItem(true);
				}
			}
		}

	}

	public class PathBusinessFailureListener implements
			IBusinessListener<APIEvent.FailureEvent> {

		@Happen(safeUI = true, stopPropagation = true)
		@Override
		public void onHappen(APIEvent.FailureEvent event) {
			if (event != null) {
				if (event.getRequest() instanceof MtopTaobaoMustangNewmypathRequest) {
					// Requests reopen and hasMore stays true. pageIndex did not advance, so the
					// next nextPage retries the same page. The failure is also logged.
					canRequest = true;
					hasMore = true;
					stateListener.error(event.getApiCode(), event.getApiText());
					UtLogger.errorAvailability(R.string.ut_history,"history_item_fail", "can't download goods history list",
							event.getApiText());
				}else if(event.getRequest() instanceof MtopTaobaoMustangDeleteviewitemRequest){
					adapter.deleteLocalItem(false);
				}
				
			}
		}

	}

	 public class PathBusinessErrorListener implements IBusinessListener<APIEvent.ErrorEvent> {

		@Happen(safeUI = true, stopPropagation = true)
		@Override
		public void onHappen(APIEvent.ErrorEvent event) {
			if (event != null) {
				if (event.getRequest() instanceof MtopTaobaoMustangNewmypathRequest) {
					// Same recovery as a failure, without the log entry.
					canRequest = true;
					hasMore = true;
					stateListener.error(event.getApiCode(), event.getApiText());
				}else if (event.getRequest() instanceof MtopTaobaoMustangDeleteviewitemRequest){
					adapter.deleteLocalItem(false);
					
					// A failed delete is also reported in a dialog built on the main activity.
					MessageDialog errorDialog = new MessageDialog(MainActivity.getInstance());
					errorDialog.setPositiveButtonText(MainActivity.getInstance().getString(R.string.common_dialog_yes));
					errorDialog.setMessage("历史记录删除失败");
					errorDialog.setPositiveButtonListener(new ErrorDialogClickListener(this, errorDialog));
					errorDialog.show();
				}
			}
		}
	}


	/**
	 * Modes 1 and 2 are the only ones that send requests.
	 */
	int requestMode = 1;
	public MtopTaobaoMustangNewmypathRequest pathRequest;
	/**
	 * These three methods post tasks instead of acting directly, so their work runs after anything
	 * already queued on the main thread.
	 */
	public void setShowPromotionOnly(boolean showPromotionOnly) {
		mainHandler.post(new ResetHistoryTask(this, showPromotionOnly));
	}
	
	public void setCate(MtopTaobaoMustangViewcat1sResponseDataMtopCat1DOCat1s category) {
		mainHandler.post(new ChangeCat1Task(this, category));
	}

	public void destory() {
		mainHandler.post(new DestroyTask(this));
	}

	/**
	 * These static accessors read or set private paging and image state from outside an instance.
	 */
	public static GroupGridListViewAdapter getAdapterOf(HistoryListDataLogic logic) {
		return logic.adapter;
	}

	public static ImageBinder getImageBinder(HistoryListDataLogic logic) {
		return logic.imageBinder;
	}

	public static int getPageIndex(HistoryListDataLogic logic) {
		return logic.pageIndex;
	}

	public static void setPageIndex(HistoryListDataLogic logic, int pageIndex) {
		logic.pageIndex = pageIndex;
	}

	public static HistoryLoadCallback getStateListener(HistoryListDataLogic logic) {
		return logic.stateListener;
	}

	public static void setCanRequest(HistoryListDataLogic logic, boolean canRequest) {
		logic.canRequest = canRequest;
	}

	public static void setHasMore(HistoryListDataLogic logic, boolean hasMore) {
		logic.hasMore = hasMore;
	}
}
