/*
 * Supplies offset-based paging parameters: instead of page numbers it tracks item offsets,
 * fstIndex at the start of the loaded window and lstIndex just past its end, sent under
 * mNextIndexKey together with pageSize. realPage records how many items each appended page held,
 * keyed by the offset reached after it, so the last page or the page before the window can be
 * requested with its real size rather than pageSize. Every change to the window goes through
 * setTotalNum, which recomputes isFinished and isBeginning.
 */
package android.taobao.datalogic;

import android.taobao.common.dataobject.PageDataObject;
import android.taobao.util.Parameter;
import android.taobao.util.TaoLog;
import android.util.SparseIntArray;

public class IndexParamBuilder extends ParameterBuilder {

	private int lstIndex = 0;
	private int fstIndex = 0;
	private SparseIntArray realPage = new SparseIntArray(); 

	private void setTotalNum(int totalNum) {
		TaoLog.Logd("IndexParamBuilder",
				"totalNum:" + totalNum + " fstIndex:" + fstIndex
						+ " lstIndex:" + lstIndex);
		this.totalNum = totalNum;

		// Finished when the total is 0 or the window end has reached it; with 45 items and
		// lstIndex 45 nothing more is requested.
		if (totalNum == 0 || totalNum <= lstIndex) {
			this.isFinished = true;
		} else {
			this.isFinished = false;
		}

		if (fstIndex < 1) {
			this.isBeginning = true;
		} else {
			this.isBeginning = false;
		}

		this.totalNum = totalNum;
	}

	@Override
	public boolean putLstPage(PageDataObject pdo) {
		// Rejects a null page, a finished list, or a zero total after items were already loaded.
		if (pdo == null || (pdo.totalnum == 0 && lstIndex > 0) || isFinished) {
			return false;
		}
		if (pdo.data == null) {
			TaoLog.Logw("IndexParamBuilder", "bad total num");
		} else {
			lstIndex += pdo.data.length;
			// Pages of 20, 20 and 5 items leave entries 20→20, 40→20 and 45→5.
			realPage.put(lstIndex, pdo.data.length);	//存放实际插入的数量
			setTotalNum(pdo.totalnum);
			return true;
		}
		return false;
	}

	@Override
	public boolean putFstPage(PageDataObject pdo) {
		if (pdo.data == null || (pdo.totalnum == 0 && lstIndex > 0) || fstIndex < 1) {
			return false;
		}
		// The window start moves back by the number of items actually received.
		fstIndex -= pdo.data.length;
		TaoLog.Logd("PageParamBuilder", "fstPageNo:" + fstIndex);
		setTotalNum(totalNum);
		return true;
	}

	@Override
	public boolean removeFstPage(PageDataObject pdo) {
		// lstIndex <= fstIndex means the window is empty, so there is nothing to remove.
		if ((pdo.totalnum == 0 && lstIndex > 0) || lstIndex < fstIndex + 1) {
			return false;
		}
		fstIndex += pdo.data.length;
		setTotalNum(totalNum);
		return true;
	}

	@Override
	public boolean removeLstPage(PageDataObject pdo) {
		if ((pdo.totalnum == 0 && lstIndex > 0) || lstIndex < fstIndex + 1) {
			return false;
		}
		lstIndex -= pdo.data.length;
		TaoLog.Logd("PageParamBuilder", "lstPageIndex:" + lstIndex);
		setTotalNum(totalNum);
		return true;
	}

	@Override
	public void clearState() {
		this.realPage.clear();
		this.totalNum = 0;
		this.lstIndex = 0;
		this.fstIndex = 0;
		this.isFinished = false;
		this.isBeginning = true;
	}

	@Override
	public Parameter getPrePageParam() {
		if (fstIndex <= 0) {
			return null;
		}
		// get with a default of -1 tells a recorded page from an absent one; with fstIndex 40 and
		// an entry 40→20, the request starts at 20, otherwise at fstIndex - pageSize.
		if(realPage.get(fstIndex,-1)!=-1){
			this.param.putParam(mNextIndexKey, Integer.toString(fstIndex
					- realPage.get(fstIndex)));
		}else{
			this.param.putParam(mNextIndexKey, Integer.toString(fstIndex
				- pageSize));
		}
		this.param.putParam(mPageSizeKey, Integer.toString(pageSize));
		return this.param;
	}

	@Override
	public Parameter getNxtPageParam() {
		if (isFinished) {
			return null;
		}
		this.param.putParam(mNextIndexKey, Integer.toString(lstIndex));
		this.param.putParam(mPageSizeKey, Integer.toString(pageSize));
		return this.param;
	}

	@Override
	public Parameter getFstPageParam() {
		if (fstIndex <= 0) {
			return null;
		}
		this.param.putParam(mNextIndexKey, Integer.toString(fstIndex));
		this.param.putParam(mPageSizeKey, Integer.toString(pageSize));
		return this.param;
	}

	@Override
	public Parameter getLstPageParam() {
		if (lstIndex <= 0) {
			return null;
		}
		// Start of the last page is its end minus its recorded size, e.g. 45 - 5 = 40;
		// SparseIntArray.get returns 0 for an absent key, leaving lstIndex itself.
		this.param.putParam(mNextIndexKey, Integer.toString(lstIndex - realPage.get(lstIndex)));
		this.param.putParam(mPageSizeKey, Integer.toString(pageSize));
		return this.param;
	}

	@Override
	protected Parameter getOriginPageParam() {
		// The first request always starts at offset 0.
		this.param.putParam(mNextIndexKey, Integer.toString(0));
		this.param.putParam(mPageSizeKey, Integer.toString(pageSize));
		return this.param;
	}
}
