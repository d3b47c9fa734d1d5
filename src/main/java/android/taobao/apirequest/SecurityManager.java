/*
 * Wraps the native SecretUtil signer in one shared instance. init must run first, because every
 * signing method dereferences the SecretUtil it creates. getSign picks MTOP or TOP signing from
 * the type constant. MTOP signing copies selected request keys into upper-case names, while TOP
 * signing passes the map through unchanged. The extData string travels to the signer as bytes in a
 * DataContext.
 */
package android.taobao.apirequest;

import android.content.ContextWrapper;
import android.taobao.util.StringUtils;

import com.taobao.securityjni.DnameManager;
import com.taobao.securityjni.GlobalInit;
import com.taobao.securityjni.SecretUtil;
import com.taobao.securityjni.tools.DataContext;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.TreeMap;

public class SecurityManager
{
	public static final int TYPE_SIGN_MTOP = 0x00;
	public static final int TYPE_SIGN_TOP = 0x01;
	private SecretUtil mSecretUtil;
	/**
	 * Host names registered with DnameManager during init.
	 */
	private String[] dnsName = {"api.m.taobao.com","s.m.taobao.com","api.s.m.taobao.com"};

	private SecurityManager()
	{

	}

	/**
	 * The order is: create the SecretUtil, start the asynchronous global security init, then
	 * register the host names. Any signing call made before this throws NullPointerException on
	 * mSecretUtil.
	 */
	public void init(ContextWrapper ctx)
	{
		mSecretUtil = new SecretUtil(ctx);
		GlobalInit.GlobalSecurityInitAsyncSo(ctx);
		DnameManager.RegisterName(dnsName);
	}

	/**
	 * Holder idiom: the instance is built when getInstance first touches this class, and the JVM
	 * makes class initialization thread-safe.
	 */
	static class SingletonHolder
	{
		private static SecurityManager instance = new SecurityManager();

		private SingletonHolder()
		{

		}
	}

	public static SecurityManager getInstance()
	{
		return SingletonHolder.instance;
	}

	/**
	 * The type decides the cast. TYPE_SIGN_MTOP needs a HashMap and TYPE_SIGN_TOP needs a TreeMap,
	 * and any other map class throws ClassCastException. Any other type value returns null.
	 */
	public String getSign(int type, AbstractMap<String, String> map, String extData)
	{
		String sign = null;

		switch (type)
		{
			case TYPE_SIGN_MTOP:
				sign = getMTopSign((HashMap) map, extData);
				break;
			case TYPE_SIGN_TOP:
				sign = getTopSing((TreeMap) map, extData);
				break;
		}
		return sign;
	}

	private String getMTopSign(HashMap<String, String> params, String extData)
	{
		if(params == null)
		{
			return null;
		}

		// Only non-empty values are copied, under renamed keys. For example
		// {"api":"a.b","t":"12","x":"9"} becomes {"API":"a.b","TIME":"12"}, and "x" is dropped.
		HashMap<String, String> signParam = new HashMap<String, String>();
		if(!StringUtils.isEmpty(params.get("api")))
		{
			signParam.put("API", params.get("api"));
		}
		if(!StringUtils.isEmpty(params.get("data")))
		{
			signParam.put("DATA", params.get("data"));
		}
		if(!StringUtils.isEmpty(params.get("ecode")))
		{
			signParam.put("ECODE", params.get("ecode"));
		}
		if(!StringUtils.isEmpty(params.get("imei")))
		{
			signParam.put("IMEI", params.get("imei"));
		}
		if(!StringUtils.isEmpty(params.get("imsi")))
		{
			signParam.put("IMSI", params.get("imsi"));
		}
		if(!StringUtils.isEmpty(params.get("t")))
		{
			signParam.put("TIME", params.get("t"));
		}
		if(!StringUtils.isEmpty(params.get("v")))
		{
			signParam.put("V", params.get("v"));
		}
		DataContext ctx = new DataContext();
		// extData must be non-null because getBytes is called on it, and it is encoded with the
		// platform default charset.
		ctx.extData = extData.getBytes();
		return mSecretUtil.getSign(signParam, ctx);
	}

	private String getTopSing(TreeMap<String, String> params, String extData)
	{
		if (params == null)
		{
			return null;
		}
		DataContext ctx = new DataContext();
		ctx.extData = extData.getBytes();
		return mSecretUtil.getTopSign(params, ctx);
	}

	/**
	 * Empty key or password returns null before extData is read.
	 */
	public String getLoginTopToken(String key, String password, String extData)
	{
		if(StringUtils.isEmpty(key) || StringUtils.isEmpty(password))
		{
			return null;
		}

		DataContext ctx = new DataContext();
		ctx.extData = extData.getBytes();
		return mSecretUtil.getLoginTopToken(key, password, ctx);
	}
}
