/*
 * Tracks a window of loaded pages spread over several ids, where each id has its own page count
 * and each end of the window is an (index into ids, page number) pair. putLstPage and
 * removeLstPage move the tail, and putFstPage and removeFstPage move the head. The get*PageParam
 * methods write the id, page and page size for a request into the shared param without moving the
 * window. pageSizeMap keeps each id's page count once the tail has seen it, and backward moves
 * across ids read it. totalNum grows by each id's reported total, added once per id.
 */
package com.veltara.datalogic;

import android.taobao.util.TaoLog;

import com.veltara.common.dataobject.PageDataObject;
import com.veltara.utils.Parameter;

import java.util.HashMap;

/**
 * 页码为用户可更新的索引
 *
 */
public class IdPageParamBuilder extends ParameterBuilder {
	private String[] ids;
	
	private int id_LstIndex = 0;
	private int id_FstIndex = 0;
	/**
	 * Page count of the id the tail is on, either derived from a result's totalnum or read from
	 * pageSizeMap.
	 */
	protected int id_TotalPage = 0; // 当某一id的数据被加载完毕时，完成页数被记录下来，以计算总量
	private int id_LstPageNo = 0;
	private int id_FstPageNo = 0;
	
	/**
	 * Counts the ids whose totals have been added to totalNum, so later pages of the same id add
	 * nothing more.
	 */
	private int tN_addedIndex = 0; // 总量计算完毕后才能加入到totalNum中的那个下标
	private HashMap<String, Integer> pageSizeMap = new HashMap<String, Integer>();

	public IdPageParamBuilder() {
		super();
	}

	public IdPageParamBuilder(String[] ids) {
		this();
		this.ids = ids;
	}

	public void setIds(String[] ids) {
		this.ids = ids;
	}

	/**
	 * Asks for page 1 of the first id, so ids must hold at least one entry.
	 */
	protected Parameter getOriginPageParam() {
		if (param != null) {
			param.putParam(mIDKey, ids[0]);
			param.putParam(mPageKey, Integer.toString(1));
			param.putParam(mPageSizeKey, Integer.toString(pageSize));
		}
		return param;
	}

	/**
	 * Ceiling division, e.g. 45 items at pageSize 20 gives 2 + 1 = 3 pages. A zero total or a zero
	 * pageSize still gives 1, so an empty id counts as one page.
	 */
	private int calculateTotalPage(int TotalNum) {
		int totalPage = 0;
		if (pageSize != 0) {
			if (TotalNum % pageSize == 0) {
				totalPage = TotalNum / pageSize;
			} else {
				totalPage = TotalNum / pageSize + 1;
			}
		}
		if (totalPage == 0) {
			totalPage = 1;
		}
		return totalPage;
	}	
	
	//当前id下无更多数据则更换id
	protected boolean putLstPage(PageDataObject rst) {
		boolean bLstSuccess = true;
		if (isFinished) {
			bLstSuccess = false;
		} else {
			id_LstPageNo++;
			if (id_FstPageNo == 0) {
				//当fstPageNo == 0时，fstPageNo设置为1
				//此时的id_LstIndex，和id_FstIndex均为初始值0
				id_FstPageNo++;
			}
			// A stored count is reused once an id has been seen, and only a new id derives its
			// count from this result.
			if (pageSizeMap.get(ids[id_LstIndex]) == null) {
				id_TotalPage = calculateTotalPage(rst.totalnum);
			} else {
				id_TotalPage = pageSizeMap.get(ids[id_LstIndex]);
			}
			// Stepping past the id's last page moves the tail to page 1 of the next id, e.g. count
			// 3 with the tail at page 3 becomes page 4 > 3. The count is then recomputed from this
			// result, which belongs to the new id.
			if (id_TotalPage < id_LstPageNo) {
				id_LstPageNo = 1;
				id_LstIndex++;
				id_TotalPage = calculateTotalPage(rst.totalnum);
			}
			// A result with null data adds nothing, but the id is still marked as counted.
			if (tN_addedIndex <= id_LstIndex) {
				if (rst.data != null) {
					totalNum += rst.totalnum;
				} else {
					TaoLog.Logw("IdPageParamBuilder", "bad total num");
				}
				tN_addedIndex++;
			}
			if ((id_TotalPage <= id_LstPageNo)
					&& (id_LstIndex >= ids.length - 1)) {
				isFinished = true;
			} else {
				isFinished = false;
			}
			// Recorded after any switch, so the entry belongs to the id the tail now sits on.
			pageSizeMap.put(ids[id_LstIndex], id_TotalPage);
		}
		return bLstSuccess;
	}

	protected boolean putFstPage(PageDataObject rst) {
		boolean bFstSuccess = true;
		if ((id_FstIndex <= 0) && (id_FstPageNo <= 1)) {
			bFstSuccess = false;
		} else {
			// Crossing back into the previous id lands on its last page, which is taken from
			// pageSizeMap.
			if (id_FstPageNo <= 1) {
				id_FstIndex--;
				id_FstPageNo = pageSizeMap.get(ids[id_FstIndex]);
			} else {
				id_FstPageNo--;
			}

			if ((id_FstIndex == 0) && (id_FstPageNo <= 1)) {
				isBeginning = true;
			} else {
				isBeginning = false;
			}
		}
		return bFstSuccess;
	}
	
	//当前id下无更多数据则更换id
	protected boolean removeFstPage(PageDataObject rst) {
		boolean bRemoveSuccess = true;
		// Refused when the head and tail sit on the same id and the tail is not past the head,
		// which leaves nothing to drop.
		if ((id_LstPageNo < id_FstPageNo + 1)
				&& (id_LstIndex == id_FstIndex)) {
			bRemoveSuccess = false;
		} else {
			id_FstPageNo++;
			// Past the id's stored count, the head moves on to page 1 of the next id.
			if (id_FstPageNo > pageSizeMap.get(ids[id_FstIndex])) {
				id_FstPageNo = 1;
				id_FstIndex++; 
			}
			isBeginning = false;
		}
		return bRemoveSuccess;
	}

	//当前id下无更多数据则更换id
	protected boolean removeLstPage(PageDataObject rst) {
		boolean bRemoveSuccess = true;
		if ((id_LstPageNo < id_FstPageNo + 1)
				&& (id_LstIndex == id_FstIndex)) {
			bRemoveSuccess = false;
		} else {
			// At page 1, the tail steps back to the last stored page of the previous id.
			if (id_LstPageNo <= 1) {
				id_LstIndex--;
				id_LstPageNo = pageSizeMap.get(ids[id_LstIndex]);
			} else {
				id_LstPageNo--;
			}
			if ((id_TotalPage <= id_LstPageNo)
					&& (id_LstIndex >= ids.length - 1)) {
				isFinished = true;
			} else {
				isFinished = false;
			}
		}
		return bRemoveSuccess;
	}

	protected void clearState() {
		id_LstIndex = 0;
		id_FstIndex = 0;
		id_TotalPage = 0;
		id_LstPageNo = 0;
		id_FstPageNo = 0;
		isFinished = false;
		isBeginning = true;
		tN_addedIndex = 0;
		if (pageSizeMap != null) {
			pageSizeMap.clear();
		}
	}

	/**
	 * Returns null at page 1 of the first id. At page 1 of a later id it asks for the previous
	 * id's last page.
	 */
	protected Parameter getPrePageParam() {
		Parameter result = null;
		if ((id_FstIndex <= 0) && (id_FstPageNo <= 1)) {
			result = null;
		} else {
			if (param != null) {
				if (id_FstPageNo <= 1) {
					param.putParam(mIDKey, ids[id_FstIndex - 1]);
					param.putParam(mPageKey, pageSizeMap
							.get(ids[id_FstIndex - 1]).toString());
				} else {
					param.putParam(mIDKey, ids[id_FstIndex]);
					param.putParam(mPageKey, Integer.toString(id_FstPageNo - 1));
				}
				param.putParam(mPageSizeKey, Integer.toString(pageSize));
			}
			result = param;
		}
		return result;
	}

	/**
	 * With no count stored yet for the tail's id, id_LstPageNo + 1 asks for page 1, e.g. right
	 * after clearState.
	 */
	protected Parameter getNxtPageParam() {
		Parameter result = null;
		if (isFinished) {
			result = null;
		} else {
			if (param != null) {
				// Once the tail reaches its id's stored count, the request moves to page 1 of the
				// next id.
				if ((pageSizeMap.get(ids[id_LstIndex]) != null)
						&& (id_LstPageNo >= pageSizeMap.get(ids[id_LstIndex]))) {
					param.putParam(mIDKey, ids[id_LstIndex + 1]);
					param.putParam(mPageKey, Integer.toString(1));
					param.putParam(mPageSizeKey, Integer.toString(pageSize));
				} else {
					param.putParam(mIDKey, ids[id_LstIndex]);
					param.putParam(mPageKey, Integer.toString(id_LstPageNo + 1));
					param.putParam(mPageSizeKey, Integer.toString(pageSize));
				}
			}
			result = param;
		}
		return result;
	}

	protected Parameter getFstPageParam() {
		Parameter result = null;
		if (id_FstPageNo <= 0) {
			result = null;
		} else {
			if (param != null) {
				param.putParam(mIDKey, ids[id_FstIndex]);
				param.putParam(mPageKey, Integer.toString(id_FstPageNo));
				param.putParam(mPageSizeKey, Integer.toString(pageSize));
			}
			result = param;
		}
		return result;
	}

	protected Parameter getLstPageParam() {
		Parameter result = null;
		if ((id_LstPageNo <= 0) && (id_LstIndex <= 0)) {
			result = null;
		} else {
			if (param != null) {
				param.putParam(mIDKey, ids[id_LstIndex]);
				param.putParam(mPageKey, Integer.toString(id_LstPageNo));
				param.putParam(mPageSizeKey, Integer.toString(pageSize));
			}
			result = param;
		}
		return result;
	}
}
