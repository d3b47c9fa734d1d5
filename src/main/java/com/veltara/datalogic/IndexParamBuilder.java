/*
 * Pages by item offset instead of page number. fstIndex is the offset of the first loaded item and
 * lstIndex is the offset just past the last one. Each page added or removed moves these by its
 * item count. realPage records the actual size of each page loaded at the tail, so later requests
 * can start at exact offsets. After every move, setTotalNum refreshes totalNum and the isFinished
 * and isBeginning flags.
 */
package com.veltara.datalogic;

import android.taobao.util.TaoLog;
import android.util.SparseIntArray;

import com.veltara.common.dataobject.PageDataObject;
import com.veltara.utils.Parameter;

/**
 * 采用当前数据量作为页码索引的ParameterBuilder
 *
 */
public class IndexParamBuilder extends ParameterBuilder {
		
	private int lstIndex = 0;
	private int fstIndex = 0;
	private SparseIntArray realPage = new SparseIntArray();//以每页结束位置的索引为键，保存该页实际的数据量

	
	public IndexParamBuilder() {
	}


	/**
	 * Example: totalnum 45 with lstIndex 40 is not finished, while lstIndex 45 is finished. A zero
	 * total always counts as finished.
	 */
	private void setTotalNum(int totalnum) {
		TaoLog.Logd("IndexParamBuilder", "totalNum:" + totalnum + " fstIndex:" + fstIndex + " lstIndex:" + lstIndex);
		totalNum = totalnum;
		if ((totalnum == 0) || (totalnum <= lstIndex)) {
			isFinished = true;
		} else {
			isFinished = false;
		}
		if (fstIndex < 1) {
			isBeginning = true;
		} else {
			isBeginning = false;
		}
		totalNum = totalnum;
	}
	
	public boolean putLstPage(PageDataObject rst) {
		boolean bLstSuccess = true;
		if (rst == null) {
			bLstSuccess = false;
		} else if (rst.totalnum == 0 && lstIndex > 0){
			bLstSuccess = false;
		} else if (isFinished) {
			bLstSuccess = false;
		} else if (rst.data == null) {
			bLstSuccess = false;
			TaoLog.Logw("IndexParamBuilder", "bad total num");
		} 
		else {
			// Example: lstIndex 20 plus a page of 20 items gives 40, and realPage stores 40 → 20.
			lstIndex += rst.data.length;
			realPage.put(lstIndex, rst.data.length);
			setTotalNum(rst.totalnum);
		}
		return bLstSuccess;
	}

	public boolean putFstPage(PageDataObject rst) {
		boolean bFstSuccess = true;
		if (rst.totalnum == 0 && lstIndex > 0) {
			bFstSuccess = false;
		}else if (fstIndex < 1) {
			bFstSuccess = false;
		} else {
			// Moves the head back by the returned page's item count and keeps the stored totalNum.
			fstIndex -= rst.data.length;
			TaoLog.Logd("PageParamBuilder", "fstPageNo:" + fstIndex);
			setTotalNum(totalNum); // lstIndex不变，所以，总量也不改变
		}

		return bFstSuccess;
	}
	
	public boolean removeFstPage(PageDataObject rst) {
		boolean bRemoveSuccess = true;
		if (rst.totalnum == 0 && lstIndex > 0) {
			bRemoveSuccess = false;
		}else if (lstIndex < fstIndex + 1) {
			bRemoveSuccess = false;
		} else {
			fstIndex += rst.data.length;
			// lstIndex不变，所以，总量也不改变
			setTotalNum(totalNum);
		}
		return bRemoveSuccess;
	}
	
	public boolean removeLstPage(PageDataObject rst) {
		boolean bRemoveSuccess = true;
		if (rst.totalnum == 0 && lstIndex > 0) {
			bRemoveSuccess = false;
		} else if (lstIndex < fstIndex + 1) {
			bRemoveSuccess = false;
		} else {
			lstIndex -= rst.data.length;
			TaoLog.Logd("PageParamBuilder", "lstPageIndex:" + lstIndex);
			setTotalNum(totalNum);
		}
		return bRemoveSuccess;
	}

	public void clearState() {
		realPage.clear();
		totalNum = 0;
		lstIndex = 0;
		fstIndex = 0;
		isFinished = false;
		isBeginning = true;
	}

	public Parameter getPrePageParam() {
		Parameter result = null;
		if (fstIndex <= 0) {
			result = null;
		} else {
			// Example: with fstIndex 40 and realPage[40] = 18 the request starts at 22. With no
			// record and pageSize 20 it starts at 20.
			if(realPage.get(fstIndex, -1) != -1){ //该页实际数据量已记录
				param.putParam(mNextIndexKey, Integer.toString(fstIndex - realPage.get(fstIndex)));
			}else{
				param.putParam(mNextIndexKey, Integer.toString(fstIndex - pageSize));
			}
			param.putParam(mPageSizeKey, Integer.toString(pageSize));
			result = param;
		}
		return result;
	}
	
	public Parameter getNxtPageParam() {
		Parameter result = null;
		if (isFinished) {
			result = null;
		} else {
			// The next page starts at the tail offset.
			param.putParam(mNextIndexKey, Integer.toString(lstIndex));
			param.putParam(mPageSizeKey, Integer.toString(pageSize));
			result = param;
		}
		return result;
	}
	
	public Parameter getFstPageParam() {
		Parameter result = null;
		if (fstIndex <= 0) {
			result = null;
		} else {
			param.putParam(mNextIndexKey, Integer.toString(fstIndex));
			param.putParam(mPageSizeKey, Integer.toString(pageSize));
			result = param;
		}
		return result;
	}
	
	public Parameter getLstPageParam() {
		Parameter result = null;
		if (lstIndex <= 0) {
			result = null;
		} else {
			// SparseIntArray.get returns 0 for a missing key, so an unrecorded tail page starts at
			// lstIndex itself. Example: 40 with realPage[40] = 20 gives 20.
			param.putParam(mNextIndexKey, Integer.toString(lstIndex - realPage.get(lstIndex))); 
			param.putParam(mPageSizeKey, Integer.toString(pageSize));
			result = param;
		}
		return result;
	}

	protected Parameter getOriginPageParam() {
		// The first request always starts at offset 0.
		param.putParam(mNextIndexKey, Integer.toString(0));
		param.putParam(mPageSizeKey, Integer.toString(pageSize));
		return param;
	}
}
