/*
 * Performs a single-sign-on login as one synchronous API call. doRequest builds a TaoApiRequest
 * from the SSO token, the app key and values supplied by the SessionProvider. It sends the request
 * to the configured URL and turns the ApiResult into a login result or an exception. Busy-service
 * results become an unsuccessful result object, while certificate, timeout, network and other
 * failures are thrown as distinct exception types.
 */
package unnamed;

import android.taobao.apirequest.ApiRequestMgr;
import android.taobao.apirequest.ApiResult;
import android.taobao.apirequest.TaoApiRequest;

import com.taobao.android.ssologin.SsoLoginRequest;
import com.taobao.android.ssologin.SsoLoginResult;
import com.taobao.android.ssologin.TaoSsoLoginResult;
import com.taobao.android.ssologin.net.ApiResultNetworkErrorException;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.security.cert.CertificateException;

public class SsoLoginApiRequest implements SsoLoginRequest {
	
	private String apiUrl;
	private String appKey;
	private SessionProvider dataProvider;

	public SsoLoginApiRequest(String appKey, String apiUrl, SessionProvider dataProvider) {
		this.appKey = appKey;
		this.apiUrl = apiUrl;
		this.dataProvider = dataProvider;
	}
	
	/**
	 * Changes the endpoint for later calls; the app key set in the constructor stays fixed.
	 */
	public void setApiUrl(String apiUrl) {
		this.apiUrl = apiUrl;
	}

	@Override
	public SsoLoginResult doRequest(String ssoToken, String nick) throws IOException, CertificateException {
		SsoLoginResult ret = null;
		TaoApiRequest request = new TaoApiRequest();
		request.addParams("api", "com.taobao.wireless.sys.ssoLogin");
		// System parameters go through addParams and login data through addDataParam; deviceId and
		// topToken are added only when the provider returns non-null.
		request.addParams("t", dataProvider.getServiceTime());
		request.addParams("v","3.0");
		String deviceId = dataProvider.getDeviceId();
		if(deviceId != null){
			request.addParams("deviceId", deviceId);
		}
			
		request.addDataParam("ssoToken", ssoToken);
		
		//cookie
		request.addDataParam("needCookie", "true");
		
		//appKey
		request.addDataParam("appkey", appKey);
		
		String topToken = dataProvider.getTopToken(nick, this.appKey);
		if(topToken != null){
			request.addDataParam("topToken", topToken);
		}
		// 添加sid
		String oldSid = dataProvider.getOldSid(); 
		String oldNick = dataProvider.getOldNick();
		// The previous sid is sent only when both old values exist and the old nick equals the
		// requested nick, so a login as a different user does not reuse the old session.
		if (oldSid != null && oldNick != null) {
			if (oldNick.equals(nick)) {
				request.addDataParam("sid", oldSid);
			}
		}
		
		// syncConnect blocks the calling thread until the response or failure is known.
		ApiResult apiResult = ApiRequestMgr.getInstance().syncConnect(request.generalRequestUrl(apiUrl));
		if(apiResult.isSuccess()){
			ret = TaoSsoLoginResult.parser(apiResult.bytedata);
		}else if(apiResult.is41XResult() || apiResult.isApiLockedResult() || apiResult.isSystemError()){
			TaoSsoLoginResult sso = new TaoSsoLoginResult();
			sso.mIsSuccess = false;
			sso.mRetCode = "service busy";
			sso.mRetInfo = "service busy";
			ret = sso;
		}else{
			// Other failures map by resultCode: -2006 or -2007 throw CertificateException, -4
			// throws SocketTimeoutException when timeoutTime is positive and
			// ApiResultNetworkErrorException otherwise, and any other code throws IOException,
			// each carrying the description.
			if(apiResult.resultCode == -2006 || apiResult.resultCode == -2007){
				throw new CertificateException(apiResult.description + apiResult.resultCode);
			}else if(apiResult.resultCode == -4){
				if(apiResult.timeoutTime>0){//表示超时
					throw new SocketTimeoutException(apiResult.description + apiResult.timeoutTime);
				}else{//表示网络错误
					throw new ApiResultNetworkErrorException(apiResult.description);
				}
			}else{
				throw new IOException(apiResult.description);
			}
		}
		return ret;
	}

}
