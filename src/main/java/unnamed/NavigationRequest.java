/*
 * Holds the parameters of one navigation: a target fragment class with an optional source class
 * and Bundle, a URI, or an Intent, with the type field recording which of these applies.
 * Constructors and the fluent setters choose the type. Callers add key/value extras with
 * putExtraInfo, and getUri and getExtraInfo both wrap the collected extras between a fixed marker
 * prefix and an end suffix. pageStyle, listener, locateView and windowSettings have only getters
 * here.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * 页面请求参数封装
 */
public class NavigationRequest {
	protected Class<? extends BaseFragment> fromClass;
	protected Class<? extends BaseFragment> toClass;
	protected Bundle args;
	/**
	 * The no-argument constructor leaves this at 0, which equals TYPE_FRAGMENT.
	 */
	protected int type;
	protected String uri;
	protected Intent intent;
	protected int pageStyle = 0;
    protected LoginCallback2 listener = null;
    protected View locateView;
    protected AnimationSpec windowSettings;
    protected Object obj = null;
    protected String urlRule;
	protected static final int TYPE_FRAGMENT = 0;
	protected static final int TYPE_URI = 3;
	protected static final int TYPE_NEWACTIVITY = 4;
	/**
	 * PageNavigator.forwardPage reads this as the back-stack size at which the whole stack is
	 * cleared.
	 */
	protected static final int MAX_PAGECOUNT = 10;
	/**
	 * Every constructor shown creates this empty through initExtraInfo, and putExtraInfo appends
	 * key=value; pairs to it.
	 */
	protected StringBuffer extraInfo;
	
	public NavigationRequest(){
		initExtraInfo();
	}
	
	public NavigationRequest(int type, String uri){
		this.type = type;
		this.uri = uri;
		initExtraInfo();
	}
	
	public NavigationRequest(Intent intent){
		type = TYPE_NEWACTIVITY;
		this.intent = intent;
		initExtraInfo();
	}
	
	public NavigationRequest(Class<? extends BaseFragment> toClass){
		type = TYPE_FRAGMENT;
		this.toClass = toClass;
		initExtraInfo();
	}
	
	public NavigationRequest(Class<? extends BaseFragment> fromClass,
			Class<? extends BaseFragment> toClass){
		type = TYPE_FRAGMENT;
		this.fromClass = fromClass;
		this.toClass = toClass;
        initExtraInfo();
	}

    public int getPageStyle() {
        return pageStyle;
    }

    public View getLocateView() {
        return locateView;
    }

    public AnimationSpec getWindowSettings() {
        return windowSettings;
    }

    /**
     * @return the listener
     */
    public LoginCallback2 getListener() {
        return listener;
    }

    protected void initExtraInfo() {
        extraInfo = new StringBuffer();
    }

    public Class<? extends BaseFragment> getFromClass() {
        return fromClass;
    }

    public NavigationRequest setFromClass(Class<? extends BaseFragment> fromClass) {
        this.fromClass = fromClass;
        return this;
    }

    public Class<? extends BaseFragment> getToClass() {
        return toClass;
    }

    public NavigationRequest setToClass(Class<? extends BaseFragment> toClass) {
        this.type = TYPE_FRAGMENT;
        this.toClass = toClass;
        return this;
    }

    public Bundle getArgs() {
        return args;
    }

    public NavigationRequest setArgs(Bundle args) {
        this.args = args;
        return this;
    }

    public int getType() {
        return type;
    }

    public String getUri() {
        // Extras are appended on each call rather than stored into uri. For example, uri a with
        // putExtraInfo("k","v") returns a, then the marker, then k=v;, then end.
        String myUrl = uri;
        if (extraInfo != null && extraInfo.length() > 0) {
            myUrl = myUrl + "#taoapad;" + extraInfo.toString() + "end";
        }
        return myUrl;
    }

    public NavigationRequest setUri(String uri) {
        // Each setter also switches the request type (setToClass, setUri, setIntent), so the last
        // one called decides the type. Only this setter passes the uri through
        // UrlUtils.appendTTID. The (type, uri) constructor stores it as given.
        this.type = TYPE_URI;
        this.uri = UrlUtils.appendTTID(uri);
        return this;
    }

    public Intent getIntent() {
        return intent;
    }

    public NavigationRequest setIntent(Intent intent) {
        this.type = TYPE_NEWACTIVITY;
        this.intent = intent;
        return this;
    }

    /**
     * 为页面请求添加extra信息
     */
    public NavigationRequest putExtraInfo(String key, String value) {
        if (extraInfo != null) {
            // A repeated key is appended again rather than replaced, so both pairs appear in the
            // result.
            extraInfo.append(key + "=" + value + ";");
        }
        return this;
    }

    /**
     * 获取拼接好的extraInfo
     */
    public String getExtraInfo() {
        // Returns null rather than an empty string when no extras were added; otherwise it returns
        // the same suffix that getUri appends.
        String ret = null;
        if (extraInfo != null && extraInfo.length() > 0) {
            ret = "#taoapad;" + extraInfo.toString() + "end";
        }
        return ret;
    }

    public String getUrlRule() {
        return urlRule;
    }

    public void setUrlRule(String urlRule) {
        this.urlRule = urlRule;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

}
