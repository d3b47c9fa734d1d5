package com.veltara.datalogic;

import com.veltara.common.dataobject.PageDataObject;
import com.veltara.utils.Parameter;

/**
 * Page query parameter constructor and some configurations of paging
 */
public abstract class ParameterBuilder {
	
	/**
	 * PAGEMODE_IDNUM equals PAGEMODE_INDEX | PAGEMODE_NUM.
	 */
	public static final int PAGEMODE_INDEX = 0x1;
	public static final int PAGEMODE_NUM = 0x2;
	public static final int PAGEMODE_IDNUM = 0x3;
	
	/**
	 * The defaults match PAGE and PAGEEX. The setters can replace both keys per request.
	 */
	protected String mPageKey = "page";//the page parameter key in request param
	protected String mPageKeyEx = "timestamp";
	public static final String NEXTINDEX = "nextIndex";
	public static final String PAGE = "page"; // default page parameter key
	
	public static final String PAGEEX = "timestamp";
	
	
	public static final String PAGE_SIZE = "n"; // default page size parameter key
	public static final String ID = "id"; // default id parameter key
	protected String mPageSizeKey = PAGE_SIZE;//the page size parameter key in request param
	
	protected String mNextIndexKey = NEXTINDEX;//the next page parameter key in request param
	protected String mIDKey = ID;//the id parameter key in request param
	/**
	 * Set by subclasses from each page result and used to derive the total page count.
	 */
	protected int totalNum;//total items number
	
	
	/**
	 * 当前的页面参数
	 * current request parameter
	 */
	protected Parameter param;
	/**
	 * 是否加载完毕
	 * if data loading is finished
	 */
	protected boolean isFinished=false;
	
	/**
	 * In PageParamBuilder a page size of 0 leaves the total page count unchanged.
	 */
	protected int pageSize=10;
	
	protected boolean isBeginning = true;
	
	public String getPageKey() {
		return mPageKey;
	}

	public void setPageKey(String mPageKey) {
		this.mPageKey = mPageKey;
	}

	public String getPageSizeKey() {
		return mPageSizeKey;
	}

	public void setPageSizeKey(String mPageSizeKey) {
		this.mPageSizeKey = mPageSizeKey;
	}

	public String getNextIndexKey() {
		return mNextIndexKey;
	}

	public void setNextIndexKey(String mNextIndexKey) {
		this.mNextIndexKey = mNextIndexKey;
	}

	public String getIDKey() {
		return mIDKey;
	}
	
	public String getmPageKeyEx() {
		return mPageKeyEx;
	}

	public void setmPageKeyEx(String mPageKeyEx) {
		this.mPageKeyEx = mPageKeyEx;
	}
	
	public void setIDKey(String mIDKey) {
		this.mIDKey = mIDKey;
	}
	public int getTotalNum() {
		return totalNum;
	}

	protected boolean isFinish() {
		return isFinished;
	}

	protected boolean isRechBegin() {
		return isBeginning;
	}
	
	protected abstract boolean putLstPage(PageDataObject pdataobject);
	
	protected abstract boolean removeLstPage(PageDataObject pdataobject);
	
	protected abstract boolean putFstPage(PageDataObject pdataobject);
	
	protected abstract boolean removeFstPage(PageDataObject pdataobject);
	
	/**
	 * Empty hook. Subclasses may override it to react to a loaded page.
	 */
	public void onPageDataFinsh(PageDataObject pdataobject,int position){
	}
	
	protected abstract void clearState();
	
	protected abstract Parameter getPrePageParam();
	
	protected abstract Parameter getNxtPageParam();
	
	protected abstract Parameter getFstPageParam();
	
	protected abstract Parameter getLstPageParam();
	
	protected abstract Parameter getOriginPageParam();
	public void setPageSize(int s) {
		pageSize = s;
	}
	
	public int getPageSize(){
		return pageSize;
	}
	/**
	 * Stored by reference. Later get*Param calls write the page and size keys into this same
	 * object.
	 */
	protected void setParam(Parameter parm){
		param = parm;
	}
	
}
