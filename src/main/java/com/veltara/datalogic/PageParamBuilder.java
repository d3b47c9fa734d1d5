/*
 * Tracks the window of loaded pages as one-based counters fstPageNo..lstPageNo, where 0 means
 * nothing is loaded. The put and remove methods move either edge as pages are appended or dropped,
 * then call setTotalPage to recompute totalPage, isFinished and isBeginning. The get methods write
 * a page number and the page size into the shared param and return it, or return null when no such
 * page exists.
 */
package com.veltara.datalogic;

import android.taobao.util.TaoLog;

import com.veltara.common.dataobject.PageDataObject;
import com.veltara.utils.Parameter;

/**
 * 简单的页增量构造器
 */
public class PageParamBuilder extends ParameterBuilder{
	
	
	protected int totalPage=0;
	private int lstPageNo=0,fstPageNo=0;
	/**
	 * 是否以0为页起始偏移量
	 */
	private boolean pageStartFromZero=false;
	
	public void setPageStartFromZero(boolean f){
		pageStartFromZero = f;
	}

	/**
	 * Uses ceiling division: 25 items at 10 per page give 25/10+1 = 3 pages, and finishing is
	 * checked against lstPageNo. A pageSize of 0 leaves totalPage unchanged, and a totalPage of 0
	 * counts as finished.
	 */
	private void setTotalPage(int totalNum){
		TaoLog.Logd("PageParamBuilder", "totalNum:"+totalNum+" fstPageNo:"+fstPageNo+" lstPageNo:"+lstPageNo);
		
		if(pageSize !=0){
			if(totalNum%pageSize == 0){
				totalPage=(totalNum/pageSize);
			}else{
				totalPage = (totalNum/pageSize)+1;
			}
		}
		if(totalPage !=0 && totalPage>lstPageNo){
			isFinished = false;
		}else{
			isFinished=true;
		}
		if(fstPageNo<=1){
			isBeginning = true;
		}else{
			isBeginning = false;
		}
		this.totalNum = totalNum;
		
	}

	
	public boolean putLstPage(PageDataObject pdataobject)
	{
		boolean ret = false;
		// A zero count is refused only once two or more pages are loaded. On the first load it
		// passes through, and setTotalPage then marks the list finished.
		if(pdataobject.totalnum ==0 && lstPageNo>1){//第一页时一定要返回非0的条目数目
			return ret;
		}
		if(!isFinished){
			ret = true;
			lstPageNo++;
			// The first successful load also sets the window start to page 1.
			if(fstPageNo==0)
				fstPageNo++;
			setTotalPage(pdataobject.totalnum);
		
		}
		return ret;
	}
	
	public boolean removeLstPage(PageDataObject pdataobject)
	{ 
		boolean ret = false;
		if(pdataobject.totalnum ==0 && lstPageNo>1){//第一页时一定要返回非0的条目数目
			return ret;
		}
		// A page can only be dropped while the window holds at least two pages. The stored
		// totalNum is reused, so isFinished can turn back to false.
		if(lstPageNo>=fstPageNo+1)
		{
			ret = true;
			lstPageNo--;
			TaoLog.Logd("PageParamBuilder", "lstPageNo:"+lstPageNo);
			setTotalPage(totalNum);
		}
		return ret;
	}
	
	public boolean putFstPage(PageDataObject pdataobject)
	{
		boolean ret = false;
		
		if(pdataobject.totalnum ==0 && lstPageNo>1){//第一页时一定要返回非0的条目数目
			return ret;
		}
		// The window only grows backward while earlier pages remain before page 1.
		if(fstPageNo>1)
		{
			ret=true;
			fstPageNo--;
			TaoLog.Logd("PageParamBuilder", "fstPageNo:"+fstPageNo);
			setTotalPage(totalNum);
		}
		return ret;
	}
	
	public boolean removeFstPage(PageDataObject pdataobject)
	{
		boolean ret = false;
		if(pdataobject.totalnum ==0 && lstPageNo>1){//第一页时一定要返回非0的条目数目
			return ret;
		}
		if(lstPageNo>=fstPageNo+1)
		{
			ret=true;
			fstPageNo++;
			setTotalPage(totalNum);
		}
		return ret;
	}

	
	public void clearState(){
		totalNum = 0;
		totalPage=0;
		// The counts stay one-based in both modes; in zero-based mode the page params subtract one.
		lstPageNo=0;
		fstPageNo=0;
		isFinished=false;
		isBeginning = true;
	}
	
	
	
	
	
	public Parameter getPrePageParam() {
		if(fstPageNo<=1)
			return null;
		if(param!=null)
		{
			// For example, fstPageNo 3 gives "2", or "1" in zero-based mode. The returned param is
			// null if setParam was never called.
			param.putParam(mPageKey, Integer.toString(fstPageNo-1-(pageStartFromZero?1:0)));
			param.putParam(mPageSizeKey, Integer.toString(pageSize));
		}
		return param;
	
	}

	
	public Parameter getNxtPageParam(){
		if(isFinished)
			return null;
		
		if(param!=null)
		{
			// For example, lstPageNo 2 gives "3", or "2" in zero-based mode.
			param.putParam(mPageKey, Integer.toString(lstPageNo+1-(pageStartFromZero?1:0)));
			param.putParam(mPageSizeKey, Integer.toString(pageSize));
		}
		return param;

	}
	
	
	
	public Parameter getFstPageParam(){
		if(fstPageNo<=0)
			return null;
		if(param!=null)
		{
			param.putParam(mPageKey, Integer.toString(fstPageNo-(pageStartFromZero?1:0)));
			param.putParam(mPageSizeKey, Integer.toString(pageSize));
		}
		return param;
	}

	
	public Parameter getLstPageParam() {
		
		if(lstPageNo<=0)
			return null;
		if(param!=null)
		{
			param.putParam(mPageKey, Integer.toString(lstPageNo-(pageStartFromZero?1:0)));
			param.putParam(mPageSizeKey, Integer.toString(pageSize));
		}
		return param;
	}
	
	
	
	protected Parameter getOriginPageParam()
	{
		if(param!=null)
		{
			// Always asks for the first page and leaves the counters untouched.
			param.putParam(mPageKey, Integer.toString(pageStartFromZero?0:1));
			param.putParam(mPageSizeKey, Integer.toString(pageSize));
		}
		return param;
	}
}
