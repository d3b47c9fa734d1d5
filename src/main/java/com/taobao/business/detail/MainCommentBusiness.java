/*
 * Loads the first review of an item in the background and reports the outcome on the main thread.
 * start runs an ItemCommentDownloader in a SingleTask. The downloader makes a synchronous request
 * through CommentConnectorHelper, stores the PageDataObject in the detailcommentdo field and posts
 * it to a handler on the main looper. handleMessage calls the listener's loadFinish when the error
 * code equals SUCCESS, ignoring case, and error otherwise. destroy clears the listener and sets a
 * flag that the downloader checks before it requests.
 */
package com.taobao.business.detail;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.taobao.apirequest.ApiRequestMgr;
import android.taobao.common.dataobject.PageDataObject;
import android.taobao.threadpool2.SingleTask;
import android.taobao.util.Parameter;
import android.taobao.util.SafeHandler;

import com.taobao.business.detail.protocol.CommentConnectorHelper;

/**
 * 详情页面的评价信息加载
 * 
 *
 */
public class MainCommentBusiness implements Handler.Callback {
	
	private final static int ITEM_COMMENTDO_GET = 1;
	private Handler handler;
	
	private DetailStateListener listener;
	// 是否已经取消了
	private boolean destroyed = false;
	
	private String itemid;
	private String ua;
	
	private PageDataObject detailcommentdo;
	
	private Application context;
	
	public MainCommentBusiness(Application context,String ua,DetailStateListener listener,String itemid) {
		this.listener = listener;
		this.itemid = itemid;
		this.ua = ua;
		this.context = context;
		// Bound to the main looper, so handleMessage and the listener callbacks run on the main
		// thread whatever thread sends the message.
		handler = new SafeHandler(Looper.getMainLooper(),this);
		destroyed = false;
	}
	
	public void destroy(){
		destroyed = true;
		
		// A download that has already passed its destroyed check still posts its message, but with
		// the listener cleared, handleMessage makes no callback.
		listener = null;
		itemid = null;
		ua = null;
		context = null;
	}
	
	/**
	 * 开始加载评价信息
	 * 
	 */
	public void start(){
		// The item id is copied into the downloader at this moment, so later changes to the field
		// do not affect this run.
		new SingleTask(new MainCommentBusiness.ItemCommentDownloader(itemid),ITEM_COMMENTDO_GET).start();
	}
	
	public PageDataObject getDataObject(){
		return detailcommentdo;
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		boolean bret = true;
		
		switch (msg.what) {
		case ITEM_COMMENTDO_GET:{
			// This local shares the field's name; the field already holds the same object, set by
			// the downloader before it sent the message.
			PageDataObject detailcommentdo = (PageDataObject)msg.obj;
			if("SUCCESS".equalsIgnoreCase(detailcommentdo.errorCode)){
				// 评价加载成功
				if(listener != null){
					listener.loadFinish();
				}
			}else{
				// 评价加载失败
				if(listener != null){
					listener.error(detailcommentdo.errorCode,detailcommentdo.errStr);
				}
			}
		}break;
		
		default:{
			// Any other message code is reported as unhandled.
			bret = false;
		}
			
		}
		
		return bret;
	}
	
	
	/**
	 * 评价信息同步下载任务
	 * 
	 *
	 */
	class ItemCommentDownloader implements Runnable{
		private String dlitemid;
		public ItemCommentDownloader(String itemid){
			dlitemid = itemid;
		}
		
		@Override
		public void run() {
			// The flag is checked only once, before the request starts; destroying during the
			// request does not stop the message from being sent.
			if(!destroyed){
				Parameter param = new Parameter();

				param.putParam(CommentConnectorHelper.PARAM_HASRATECONTENT, "1");
				// CommentConnectorHelper maps "page" and "n" to pageNo and pageSize, so this asks
				// for page 1 with one review. No rateType is set here.
				param.putParam("page", "1");
				param.putParam("n", "1");
				param.putParam(CommentConnectorHelper.PARAM_AUCTIONNUMID, dlitemid);
		        param.putParam(CommentConnectorHelper.PARAM_ORDERTYPE, "feedbackdate");

				CommentConnectorHelper helper = new CommentConnectorHelper();
				helper.setParam(param);
				// The field is set before the message is posted, so getDataObject returns this
				// result once loadFinish or error fires.
				detailcommentdo = (PageDataObject)ApiRequestMgr.getInstance().syncConnect(helper,null);
				Message msg = Message.obtain();
				msg.what = ITEM_COMMENTDO_GET;
				msg.obj = detailcommentdo;
				handler.sendMessage(msg);
			}
		}
	}
	
}
