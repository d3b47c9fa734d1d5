/*
 * Coordinates the seckill purchase flow through one lazily created shared instance. Static and
 * dynamic item detail are fetched either through the API base's Mtop calls or over HTTP, with
 * callbacks that route back into handleStaticDetail and handleDynamicDetail. After that,
 * refreshQst loads the question and stock, fetchSeckillQst sends an answer and submitOrder places
 * the order. Status goes out as integer codes to the SeckillApiBase given to registe, which must
 * be called first because most methods use that base and the activity. State such as startTime,
 * seckillQst and qstItem is shared with the callback classes, so the calls have to follow this
 * order.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.taobao.apirequest.ApiResult;
import android.taobao.util.StringUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.sdk.seckill.DetailSecKillAnswerActivity;
import com.taobao.sdk.seckill.bean.DetailSecKillOrderBean;
import com.taobao.sdk.seckill.business.DetailDynResponse;
import com.taobao.sdk.seckill.business.DetailDynResponseData;
import com.taobao.sdk.seckill.business.DetailSecKillOrderBusiness;
import com.taobao.sdk.seckill.business.DetailSecKillOrderRequest;
import com.taobao.sdk.seckill.business.dyn.DynDataSkus;
import com.taobao.sdk.seckill.business.sta.DetailStaticResponse;
import com.taobao.sdk.seckill.business.sta.DetailStaticResponseData;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class SecKillManager {

	/**
	 * Shared instance created on first getInstance. handleStaticDetail and handleDynamicDetail
	 * read isSeckill through it.
	 */
	static SecKillManager instance = null;

	/**
	 * Sale start in epoch milliseconds. It stays -1 until handleDynamicDetail parses one, and
	 * QstResponseCallback treats any value of 0 or less as not started.
	 */
	long startTime = -1l;

	/**
	 * Starts true. While true, handleStaticDetail reports code 5 for untagged items and
	 * handleDynamicDetail goes on to check SKU stock.
	 */
	boolean seckill = true;
	
	private Activity activity;

	SeckillApiBase callback;

	SeckillStockInfo seckillQst;

	SeckillStockInfo detailKey;

	DetailSecKillOrderBean orderBean;
	
	private QstUrlBuilder qstRequest;
	
	private StockUrlBuilder submitRequest;
	
	private DetailSecKillOrderBusiness orderBusiness;
	
	SeckillCartItem qstItem;
	
	/**
	 * Binds the activity and API base, gives the base a back reference, and drops the request and
	 * item state from an earlier item. startTime and seckill are kept as they are.
	 */
	public void registe(Activity activity,SeckillApiBase callback){
		this.activity = activity;
		this.callback = callback;
		this.callback.setSeckill(this);
		//clear
		this.qstRequest = null;
		this.submitRequest = null;
		this.orderBusiness = null;
		this.seckillQst = null;
		this.detailKey = null;
		this.orderBean = null;
		this.qstItem = null;
	}
	


	SecKillManager() {
	}

	public static SecKillManager getInstance() {
		if (instance == null) {
			instance = new SecKillManager();
		}
		return instance;
	}

	public void getStaticDetail(final String itemId, final ApiCallback callback) {
		ItemDetailUrlBuilder b = new ItemDetailUrlBuilder(itemId);
		// In Mtop mode the request goes straight to the base, and the HTTP callback with its
		// access-denied fallback is not used.
		if(this.callback.isCdn2Mtop()){
			this.callback.getStaticDetailFromMtop(itemId, callback);
		}else{
			try {
				this.callback.executeHttp(b.getStaticUrl(this.callback.isDaily()),new StaticDetailCallback(this,itemId, callback));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}

	void handleStaticDetail(String itemId, ApiCallback callback, Object result) {
		ApiResult r = (ApiResult) result;
		String json = new String(r.getBytedata());
		DetailStaticResponse response = JSON.parseObject(json, DetailStaticResponse.class);
		DetailStaticResponseData data = response.getData();
		if (data != null && data.getItem() != null && data.getItem().getTag() != null) {
			// Masks bit 0x8000000 of the item tag value. When the bit is set, the detail is passed
			// on as success with no seckill code.
			long hbFq = data.getItem().getTag().getValue() & 0x8000000l;
			if (hbFq == 0x8000000l) {
				if (callback != null) {
					callback.onSucess(result);
				}
				return;
			}
			// Otherwise, while the item is treated as seckill, code 5 goes to the API base and the
			// caller's callback is not called.
			if (instance.isSeckill()) {
				this.callback.handleMessage(5);
				return;
			}
			seckill = false;
		}
		// Reached when the response has no item tag, or when the seckill flag is already false.
		if (callback != null) {
			callback.onSucess(result);
		}
	}
	public void getDynamicDetail(String itemId, final ApiCallback callback) {
		ItemDetailUrlBuilder b = new ItemDetailUrlBuilder(itemId);
		if(this.callback.isCdn2Mtop()){
			this.callback.getDynamicDetailFromMtop(itemId, callback);
		}else{
			try {
				this.callback.executeHttp(b.getDynamicUrl(this.callback.isDaily()),new DynamicDetailCallback(this, callback, itemId));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}

	void handleDynamicDetail(ApiCallback callback, Object result) {
		ApiResult r = (ApiResult) result;
		String json = new String(r.getBytedata());
		DetailDynResponse response = JSON.parseObject(json, DetailDynResponse.class);
		DetailDynResponseData data = response.getData();
		// The loop body runs at most once; each break is an early exit to the caller's success
		// callback at the end.
		while (data != null) {
			if (StringUtils.isEmpty(data.getSecKillsStart())) {
				break;
			}
			try {
				// The start time is parsed in the default time zone; a parse failure leaves
				// startTime unchanged and still ends in success.
				SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				startTime = sdf.parse(data.getSecKillsStart()).getTime();
				if(!instance.isSeckill()){
					break;
				}
				List<DynDataSkus> s = data.getSkus();
				if(s==null){
					break;
				}
				// If any SKU has quantity above 0, e.g. quantities [0, 3], code 100 and success
				// are each sent once and the method returns. If all quantities are 0, code -2 is
				// sent and success still follows below. An empty list sends 100 and then falls
				// through to success.
				if (s.size() > 0) {
					boolean inStock = false;
					for (DynDataSkus di : s) {
						if (di.getQuantity() > 0) {
							inStock = true;
							break;
						}
					}
					if (inStock) {
						this.callback.handleMessage(100);
						if (callback != null) {
							callback.onSucess(result);
						}
						return;
					} else {
						this.callback.handleMessage(-2);
						break;
					}
				} else {
					this.callback.handleMessage(100);
				}
				break;
			} catch (ParseException e) {
				e.printStackTrace();
				break;
			}
		}
		if (callback != null) {
			callback.onSucess(result);
		}
	}


	/**
	 * Stores the chosen SKU, item and quantity in qstItem for the later fetchSeckillQst and
	 * submitOrder calls, then requests the question using the uid and server time.
	 */
	public void refreshQst(String itemId,String skuId,int quantity) {
		this.qstItem = new SeckillCartItem ();
		this.qstItem .setId(skuId);
		this.qstItem .setQuantity(quantity);
		this.qstItem .setItemId(itemId);
		qstRequest = new QstUrlBuilder();
		qstRequest.setParameter(itemId, callback.getUid(),String.valueOf(callback.getServerTime()),"");
		this.callback.executeHttp(qstRequest.getUrl(this.callback.isDaily()), new QstResponseCallback(this));
	}

	/**
	 * Requires refreshQst first, because qstItem supplies the item and SKU ids. The reply reaches
	 * mh through SeckillApiCallback.
	 */
	public void fetchSeckillQst(String answer, MessageHandler mh) {
		submitRequest = new StockUrlBuilder();
		submitRequest.setParameter(this.qstItem.getItemId(), callback.getUid(),answer,this.qstItem.getId(),String.valueOf(callback.getServerTime()),"");
		this.callback.executeHttp(submitRequest.getUrl(this.callback.isDaily()),new SeckillApiCallback(this,mh));
	}
	
	/**
	 * Needs qstItem, detailKey and seckillQst to be set. The request carries the detail key name
	 * and value and uses the seckillQst sign as its encrypted string; results reach mh through
	 * SeckillRequestListener.
	 */
	public void submitOrder(final String answer, MessageHandler mh) {
		orderBusiness = new DetailSecKillOrderBusiness(this.activity.getApplication());
		DetailSecKillOrderRequest rq = new DetailSecKillOrderRequest();
		rq.setQuantity(this.qstItem.getQuantity());
		rq.setItemId(this.qstItem.getItemId());
		rq.setSkuId(this.qstItem.getId());
		rq.setSid(this.callback.getSid());
		rq.setDetailValidKeyName(this.detailKey.getTimkn());
		rq.setDetailValidKeyValue(this.detailKey.getTimk());
		rq.setEncryptStr(this.seckillQst.getSign());
		rq.setAnswer(answer);
		rq.setSupportAsync(false);
		orderBusiness.setDetailSecKillOrderRequest(rq);
		orderBusiness.setOrderListener(new SeckillRequestListener(this,mh));
		orderBusiness.startDataR(this.activity);
	}

	public void toAskQst() {
		// Opens the answer screen, passing seckillQst as the SEC_KILL_ANSWER extra.
		Intent intent =new Intent(this.activity,DetailSecKillAnswerActivity.class);
		intent.putExtra("SEC_KILL_ANSWER", this.seckillQst);
		this.activity.startActivity(intent);
	}
	
	public SeckillApiBase getApplicationInfoCallback() {
		return callback;
	}

	public boolean isSeckill() {
		return seckill;
	}

	public Activity getActivity() {
		return activity;
	}
	
	public long getStartTime() {
		return startTime;
	}

	public SeckillStockInfo getSeckillQstBean() {
		return seckillQst;
	}

	public DetailSecKillOrderBean getDetailSecKillOrderBean() {
		return orderBean;
	}



	
}
