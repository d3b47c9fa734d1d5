package unnamed;

import android.os.AsyncTask;

/**
 * 描述：短地址的转换
 * 
 */
public class ShortUrlTask extends AsyncTask<Object,Object,Object> {

	/**
	 * 原始的URL
	 */
	private String url ;
	/**
	 * 类型
	 */
	private Integer type ;
	
	/**
	 * 超时信息
	 */
	private Long timeOut;

	/**
	 * 
	 * @param url 原始的URL地址
	 * @param type  类型
	 * @param timeOut  超时时间
	 */
	public ShortUrlTask(String url, Integer type,Long timeOut) {
		this.url = url;
		this.type = type ;
		this.timeOut = timeOut;
	}

	/**
	 * @return the url
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * @param url the url to set
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * @return the type
	 */
	public Integer getType() {
		return type;
	}

	/**
	 * @param type the type to set
	 */
	public void setType(Integer type) {
		this.type = type;
	}

	/**
	 * @return the timeOut
	 */
	public Long getTimeOut() {
		return timeOut;
	}

	/**
	 * @param timeOut the timeOut to set
	 */
	public void setTimeOut(Long timeOut) {
		this.timeOut = timeOut;
	}

	@Override
	protected Object doInBackground(Object... params) {
	
		// Runs on a background thread. The execute() arguments are ignored and the url, timeOut
		// and type fields are used instead. The returned string reaches onPostExecute.
		String shortUrl = ShortUrlConverter.encodeShortUrlByTimeOutAction(url,timeOut,type).getItemUrl();
		
		return shortUrl ;
	}
	
	

}
