/*
 * Fetches an item's description parts on a worker thread and turns them into an HTML page for a
 * webview. loadHtmlR starts a WapHtmlDownloader, which calls ApiRequestMgr with the
 * WapDetailConnHelper. From the items that come back it builds HTML, with a picture paragraph for
 * WapPicDataObject and a text paragraph for every other item, stores it in html, and posts a
 * result code. handleMessage receives that code on the main thread and calls the listener, after
 * which getHtml returns the page. The running flag keeps a second load from starting until a
 * result has been handled.
 */
package com.taobao.business.topdetail;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.taobao.apirequest.ApiProperty;
import android.taobao.apirequest.ApiRequestMgr;
import android.taobao.common.SDKConfig;
import com.veltara.common.dataobject.ItemDataObject;
import android.taobao.threadpool2.SingleTask;
import android.taobao.util.SafeHandler;
import android.taobao.util.TaoLog;
import android.text.TextUtils;

import com.taobao.business.interfaces.onRequestListener;
import com.taobao.business.topdetail.dataobject.WapPicDataObject;
import com.taobao.business.topdetail.dataobject.WapTextDataObject;
import com.taobao.business.topdetail.protocol.WapDetailConnHelper;

import java.util.ArrayList;

/**
 * Loads wap_detail info and builds the html to show in a webview
 * 
 * 
 */
public class WapDetailBusiness implements Handler.Callback {

	/**
	 * Codes for what the downloader posts to the handler; TIMEOUT is used for any null result, not
	 * only an actual timeout.
	 */
	final private int TIMEOUT = 1;
	final private int SUCCESS = 2;
	final private int EMPTY = 3;

	private boolean running = false;

	/**
	 * The data we received from network and will show in webview
	 */
	private String html;

	/**
	 * Connector helper to connect the server
	 */
	private WapDetailConnHelper mWapDetailConnHelper;

	/**
	 * Handler to communicate with main thread
	 */
	private SafeHandler handler;

	/**
	 * Listeners for connecting server
	 */
	private onRequestListener listener;

	/**
	 * Construct function
	 * 
	 * @param context
	 *            The context (not used)
	 * @param mListener
	 *            Listener for connecting server
	 */
	public WapDetailBusiness(Context context, String itemId,
			onRequestListener mListener) {
		mWapDetailConnHelper = new WapDetailConnHelper(itemId);
		// Bound to the main looper, so listener callbacks run on the UI thread even though the
		// download does not.
		handler = new SafeHandler(Looper.getMainLooper(), this);
		listener = mListener;
	}

	public void destroy() {
		// With the listener cleared, a message that is still delivered reaches no callback,
		// because handleMessage checks for null.
		listener = null;
		html = null;
		handler.removeMessages(TIMEOUT);
		handler.removeMessages(SUCCESS);
	}

	public void loadHtmlR() {
		// A call made while a download is still in progress is ignored.
		if (!running) {
			running = true;
			new SingleTask(new WapHtmlDownloader(),
					1).start();
		}
	}

	public String getHtml() {
		return html;
	}

	/**
	 * receive message from downloader to update the display
	 */
	@Override
	public boolean handleMessage(Message msg) {
		// Cleared on every message, including unknown codes, so loadHtmlR can start again.
		running = false;
		switch (msg.what) {
		case TIMEOUT:
			if (listener != null) {
				// -101 reports a null result from syncConnect; -102 below reports an empty list.
				listener.onError(-101, "Time out");
			}
			break;

		case EMPTY:
			if (listener != null) {
				listener.onError(-102, "No Result");
			}
			break;

		case SUCCESS:
			if (listener != null) {
				listener.onResponseArrived();
			}
			break;

		default:
			break;
		}
		// Returning false lets the handler's own handleMessage run after this callback.
		return false;
	}

	/**
	 * Handle the wap html
	 * 
	 * 
	 */
	class WapHtmlDownloader implements Runnable {
		@Override
		public void run() {
			// Initialised with the global context on every run, before the request goes out.
			ApiRequestMgr.getInstance().init(
					SDKConfig.getInstance().getGlobalContext());

			ApiProperty apiAttr = new ApiProperty();
			apiAttr.setPriority(1);

			ArrayList<ItemDataObject> resultList = (ArrayList<ItemDataObject>) ApiRequestMgr
					.getInstance().syncConnect(mWapDetailConnHelper, apiAttr);

			if (resultList != null) {
				if (resultList.size() == 0) {
					handler.sendEmptyMessage(EMPTY);
				} else {
					TaoLog.Loge("TopNativeWevView", " success");
					StringBuffer htmlSb = new StringBuffer();
					int total = resultList.size();
					htmlSb.append("<html><body>\n");
					for (int i = 0; i < total; i++) {
						ItemDataObject itemData = resultList.get(i);
						// Any item that is not a picture is cast to the text type.
						if (itemData instanceof WapPicDataObject) {
							htmlSb.append("<p align=\"left\"><img src=\"");
							// String.valueOf turns a null URL or text into the word null, and
							// htmlEncode escapes quotes and angle brackets so values cannot break
							// the markup.
							htmlSb.append(TextUtils.htmlEncode(String
									.valueOf(((WapPicDataObject) itemData).pic_url)));
							htmlSb.append("\"></p>\n");
						} else {
							htmlSb.append("<p align=\"left\"><span>");
							htmlSb.append(TextUtils.htmlEncode(String
									.valueOf(((WapTextDataObject) itemData).text)));
							htmlSb.append("</span></p>\n");
						}
					}
					// When the page finishes loading, its script calls htmlFinsh on a window
					// object named GoBackAction, so the hosting webview must provide that object.
					htmlSb.append("<script type=\"text/javascript\">document.addEventListener( \"DOMContentLoaded\", function() { window.GoBackAction.htmlFinsh(); }, false ); </script>");
					htmlSb.append("</body></html>");
					// html is set before SUCCESS is posted, so getHtml already returns the page
					// when the listener is notified.
					html = htmlSb.toString();
					handler.sendEmptyMessage(SUCCESS);
				}
			} else {
				handler.sendEmptyMessage(TIMEOUT);
			}
		}

	}
}
