/*
 * Tracks a contiguous window of loaded pages by its first and last page numbers, so a list can
 * grow or shrink at either end. Each put or remove method moves one bound and then calls
 * setTotalPage, which recomputes totalPage, isFinished and isBeginning. The get*Param methods
 * write a page number and the page size into the shared base-class Parameter, subtracting one in
 * zero-based mode. clearState returns to the empty window.
 */
package android.taobao.datalogic;

import android.taobao.common.dataobject.PageDataObject;
import android.taobao.util.Parameter;
import android.taobao.util.TaoLog;

/**
 * 内部实现了统一的分页设计逻辑，内部构造了一个无限的双向列表
 *
 */
public class PageParamBuilder extends ParameterBuilder {

	/**这里的页码遵循服务端对于页码的定义 */
	protected int totalPage = 0;
	
	/**
	 * One-based numbers of the first and last loaded pages; in zero-based mode the server page is
	 * one less. A value of 0 means no page is loaded yet.
	 */
	private int lstPageNo = 0;
	private int fstPageNo = 0;
	
	private boolean pageStartFromZero = false;
	
	public void setPageStartFromZero(boolean startFromZero){
		this.pageStartFromZero = startFromZero;
	}

	private void setTotalPage(int totalNum){
		TaoLog.Logd("PageParamBuilder", "totalNum:" + totalNum +  " fstPageNo:" + fstPageNo + " lstPageNo:" + lstPageNo);
		// totalPage is the ceiling of totalNum / pageSize: 25 items with pageSize 10 give 2 + 1 =
		// 3. If pageSize is 0, the previous totalPage is kept.
		if(pageSize != 0){
			if(totalNum%pageSize == 0){
				totalPage = totalNum/pageSize;
			}else{
				totalPage = totalNum/pageSize + 1;
			}
		}
		// For example, with totalPage 3 and lstPageNo 3 the list is finished. An empty result,
		// where totalPage is 0, also counts as finished.
		if(totalPage == 0 || totalPage <= lstPageNo){
			isFinished = true;
		}else{
			isFinished = false;
		}
		
		if(fstPageNo <= 1){
			isBeginning =  true;
		}else{
			isBeginning = false;
		}
		
		this.totalNum = totalNum;
	}
	
	@Override
	public boolean putLstPage(PageDataObject data) 
	{
		// Rejects the call once finished, or on an empty result after the first page. The first
		// accepted put also moves fstPageNo from 0 to 1, so the window becomes 1..1.
		if((data.totalnum == 0 && lstPageNo > 1) || isFinished){
			return false;
		}
		
		lstPageNo ++;
		if(fstPageNo == 0){
			fstPageNo ++;
		}
		
		setTotalPage(data.totalnum);
		
		return true;
	}

	@Override
	public boolean removeLstPage(PageDataObject data) {
		// Refuses to shrink a window that holds only one page. setTotalPage then reuses the stored
		// totalNum rather than data.totalnum.
		if((data.totalnum == 0 && lstPageNo > 1)  || lstPageNo < fstPageNo + 1){
			return false;
		}
		
		lstPageNo --;
		TaoLog.Logd("PageParamBuilder", "lstPageNo:" + lstPageNo);
		
		setTotalPage(totalNum);
		
		return true;
	}

	@Override
	public boolean putFstPage(PageDataObject data) {
		// The first bound cannot move below page 1.
		if((data.totalnum == 0 && lstPageNo > 1)  || fstPageNo <= 1){
			return false;
		}
		
		fstPageNo --;
		TaoLog.Logd("PageParamBuilder", "fstPageNo:" + fstPageNo);
		
		setTotalPage(totalNum);

		return true;
	}

	@Override
	public boolean removeFstPage(PageDataObject data) {
		if((data.totalnum == 0 &&  lstPageNo > 1) || lstPageNo < fstPageNo + 1){
			return false;
		}
		
		fstPageNo ++;
		setTotalPage(totalNum);
		return true;
	}


	@Override
	public void clearState() 
	{
		totalNum = 0;
		totalPage = 0;
		// The counts stay one-based in both modes; in zero-based mode the page params subtract one.
		lstPageNo = 0;
		fstPageNo = 0;
		isFinished = false;
		isBeginning = true;
	}

	@Override
	public Parameter getPrePageParam() 
	{
		if(fstPageNo <= 1){
			return null;
		}
		
		if(param != null){
			// For example, fstPageNo 3 requests page 2, or page 1 in zero-based mode. If param is
			// null, null is returned unchanged.
			param.putParam(mPageKey, Integer.toString(fstPageNo - 1 - (pageStartFromZero ? 1 : 0)));
			param.putParam(mPageSizeKey, Integer.toString(pageSize));
		}
		
		return  param;
	}

	@Override
	public Parameter getNxtPageParam() 
	{
		if(isFinished){
			return null;
		}
		
		if(param != null){
			// For example, lstPageNo 2 requests page 3, or page 2 in zero-based mode.
			param.putParam(mPageKey, Integer.toString(lstPageNo + 1 - (pageStartFromZero ? 1 : 0)));
			param.putParam(mPageSizeKey, Integer.toString(pageSize));
		}
		
		return param;
	}

	@Override
	public Parameter getFstPageParam() {
		if(fstPageNo <= 0){
			return null;
		}
		
		if(param != null){
			param.putParam(mPageKey, Integer.toString(fstPageNo - (pageStartFromZero ? 1 : 0)));
			param.putParam(mPageSizeKey, Integer.toString(pageSize));
		}
		
		return param;
	}

	@Override
	public Parameter getLstPageParam() {
		if(lstPageNo <= 0){
			return null;
		}
		if(param != null){
			param.putParam(mPageKey, Integer.toString(lstPageNo - (pageStartFromZero ? 1 : 0)));
			param.putParam(mPageSizeKey, Integer.toString(pageSize));
		}
		return param;
	}

	@Override
	protected Parameter getOriginPageParam() {
		if(param != null){
			// The origin page is always 0 or 1 and does not depend on the current window.
			param.putParam(mPageKey, Integer.toString(pageStartFromZero == true ? 0 : 1));
			param.putParam(mPageSizeKey, Integer.toString(pageSize));
		}
		
		return param;
	}
}
