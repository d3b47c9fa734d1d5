/*
 * Abstract base for pagination strategies. It holds the request Parameter, the key names under
 * which page, page size, next index, extended page and id values are written, and the state that
 * subclasses update: isFinished, isBeginning, totalNum and pageSize. Subclasses implement the put
 * and remove methods, which move the loaded-page window, and the get*Param methods, which fill
 * param for the next request. param stays null until setParam is called.
 */
package android.taobao.datalogic;

import android.taobao.common.dataobject.PageDataObject;
import android.taobao.util.Parameter;

/**
 * 构造真正发送给远程服务端的参数:用户如果希望AppService实现与服务端不同的消息收发处理机制，
 * 那么用户只需要进行本类及ResourceParser的实现
 */
abstract public class ParameterBuilder {
	
	/**通用的查询参数,不用做为默认参数*/
	/**页码参数*/
	public static final String PAGE = "page";
	public static final String PAGEEX = "timestamp";
	/**页码大小参数*/
	public static final String PAGE_SIZE = "n";
	/**后推页码参数*/
	public static final String NEXTINDEX = "nextIndex";
	/**档期信息识别参数*/
	public static final String ID = "id";
	
	public static final int PAGEMODE_INDEX = 1;
	
	public static final int PAGEMODE_NUM = 2;

	//增加pageType类型，更换表示id(档期类型,展示样式，不建议混用)
	//这样id分页状态下数量可直接使用分页方式，不用额外添加，兼容已有代码
	public static final int PAGEMODE_IDNUM = 3;
	
	/**
	 * The key fields start with the public constant values, and the setters replace them per
	 * builder. For example, after setPageKey("pageNo") PageParamBuilder writes the page number
	 * under "pageNo" instead of "page".
	 */
	protected String mPageKey = PAGE;
	
	protected String mPageKeyEx = PAGEEX;
	
	protected String mPageSizeKey = PAGE_SIZE;
	
	protected String mNextIndexKey = NEXTINDEX;
	
	protected String mIDKey = ID;
	
	/**
	 * Builders write their page keys into this one object and return it, so each get*Param call
	 * overwrites the values written by the previous call.
	 */
	protected Parameter param;
	
	/**列表是否已经加载结束*/
	protected boolean isFinished = false;
	
	/**总数据量*/
	protected int totalNum;
	/**分页大小*/
	protected int pageSize = 10;

	/**是否是回到头部*/
	protected boolean isBeginning = true;
	/**加载lstPage/fstPage后的返回时的回调，用于记录一些状态结束要返回一些信息时使用.这主要用于实现pageIndex,pageNum等方式返回结束标识  */
	public void onPageDataFinsh(PageDataObject dataObject, int pageType){}

	public String getPageKey(){
		return mPageKey;
	}
	
	public void setPageKey(String pageKey){
		mPageKey = pageKey;
	}
	public String getPageSizeKey(){
		return mPageSizeKey;
	}
	public void setPageSizeKey(String pagesizekey){
		mPageSizeKey = pagesizekey;
	}
	public String getNextIndexKey(){
		return mNextIndexKey;
	}
	public void setNextIndexKey(String pageEx){
		 mNextIndexKey = pageEx;
	}
	public String getIDKey(){
		return mIDKey;
	}
	public String getmPageKeyEx()
	{
		return mPageKeyEx;
	}
	public void setmPageKeyEx(String pageKeyEx)
	{
		mPageKeyEx = pageKeyEx;
	}
	public void setIDKey(String id){
		mIDKey = id;
	}
	public int getTotalNum(){
		return totalNum;
	}
	
	/**从ListDataSouce中移除已有页*/
	protected abstract boolean removeLstPage(PageDataObject data);
	
	protected abstract boolean removeFstPage(PageDataObject data);
	
	/**添加新页到ListDataSouce中*/
	protected abstract boolean putLstPage(PageDataObject data);
	
	protected abstract boolean putFstPage(PageDataObject data);
	
	protected abstract void clearState();
	
	protected abstract Parameter getNxtPageParam();
	
	protected abstract Parameter getPrePageParam();
	
	protected abstract Parameter getFstPageParam();
	
	protected abstract Parameter getLstPageParam();
	
	protected abstract Parameter getOriginPageParam();
	
	/**
	 * Returns the flag as last set by the subclass; in PageParamBuilder that happens in
	 * setTotalPage after each window change.
	 */
	protected  boolean isFinish()
	{
		return isFinished ;
	}
	
	protected  boolean isRechBegin()
	{
		return isBeginning;
	}
	
	/**本次请求的页大小*/
	public void setPageSize(int beat){
		// The value is not checked. A size of 0 stops PageParamBuilder from recomputing totalPage.
		this.pageSize = beat;
	}
	public int getPageSize(){
		return pageSize;
	}
	protected void setParam(Parameter param){    
		this.param = param;
	}
}
