/*
 * Fetches list data without going through the MTOP client. The helper turns the Parameter into an
 * API URL, the URL is sent synchronously through an HttpSender, and the raw reply is converted to
 * an MtopResponse. A 501 response is substituted when conversion gives null.
 */
package com.veltara.datalogic;

import android.content.Context;
import android.taobao.util.TaoLog;

import com.veltara.apirequest.MTOPListConnectorHelper;
import com.veltara.utils.Parameter;

import java.net.URI;
import java.net.URISyntaxException;

import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.network.DefaultRequestImpl;
import mtopsdk.mtop.util.MtopConvert;

import unnamed.HttpResponse2;
import unnamed.HttpSender;
import unnamed.HttpSenderImpl;

public class NonMtopDataSource implements DataSource{
	private HttpSender network;
	MTOPListConnectorHelper helper;
	public final static String TAG="NonMtopDataSource";
	private boolean isPost;
	
	public NonMtopDataSource(Context cxt,MTOPListConnectorHelper helper){
		network = new HttpSenderImpl(cxt);
		this.helper = helper;
	}
	String getRequestUrl(Parameter param){
		// The parameter is set on the shared helper before its URL is read, and it stays set on
		// the helper afterwards.
		helper.setParam(param);
		return helper.getApiUrl();
		
	}
	@Override
	public void setRequest(Object request) {
	}
	
	@Override
	public MtopResponse getDataSync(Parameter param) {
		String url =getRequestUrl(param);
		URI uri = null;
		HttpResponse2 resp = null;
		try {
			uri = new URI(url);
			DefaultRequestImpl request = new DefaultRequestImpl(uri);
			
			resp = network.syncSend(request, null);
		} catch (URISyntaxException e) {
			TaoLog.Loge(TAG, "malformed url:"+url+" message:"+e.getMessage());
		}
		// A malformed URL is only logged and leaves resp null, which is still passed to the
		// converter. Any null result becomes the 501 response below, so callers never get null
		// back.
		MtopResponse ret = MtopConvert.parseNetworkRlt(resp);
		
		if(ret == null){
			ret = new MtopResponse("501","网络请求异常");
		}
		return ret;
	}
	public boolean isPost() {
		return isPost;
	}
	public void setPost(boolean isPost) {
		this.isPost = isPost;
	}

}
