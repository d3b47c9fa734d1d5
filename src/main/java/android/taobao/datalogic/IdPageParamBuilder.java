/*
 * Supplies paging parameters for a list made of several id sequences, each paged on its own: ids
 * are walked in order, and each id's pages run from 1 to its total page count. Two cursors mark
 * the loaded window, (id_FstIndex, id_FstPageNo) for its first page and (id_LstIndex,
 * id_LstPageNo) for its last. putLstPage and putFstPage widen the window after a page arrives,
 * removeFstPage and removeLstPage narrow it, and the get*Param methods write id, page and page
 * size into the inherited param for the next request. pageSizeMap keeps each visited id's page
 * total so the cursors can step back into earlier ids. ids must be set before any request is
 * built.
 */
package android.taobao.datalogic;

import android.taobao.common.dataobject.PageDataObject;
import android.taobao.util.Parameter;
import android.taobao.util.TaoLog;

import java.util.HashMap;

/**
 * 为基于id序列的翻页服务提供参数，当前为所有子id均为翻页索引的数据提供服务。
 * 
 * @see ParameterBuilder
 */
public class IdPageParamBuilder extends ParameterBuilder {

	private String[] ids;

	private int id_LstIndex = 0;
	private int id_FstIndex = 0;
	protected int id_TotalPage = 0;
	private int id_LstPageNo = 0;
	private int id_FstPageNo = 0;
	/**
	 * Counts ids whose totalnum has been added to totalNum; the cursor moves at most one id per
	 * call, so each id is counted once.
	 */
	private int tN_addedIndex = 0;

	/**
	 * Maps each visited id to its total page count, filled by putLstPage.
	 */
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

	@Override
	protected Parameter getOriginPageParam() {
		if (param != null) {
			param.putParam(mIDKey, ids[0]);
			param.putParam(mPageKey, Integer.toString(1));// 加载第一页
			param.putParam(mPageSizeKey, Integer.toString(pageSize));// 每页多少条
		}
		return param;
	}

	/**
	 * Ceiling division with a floor of 1: 45 items at 20 per page give 3 pages; 0 items, or a page
	 * size of 0, give 1.
	 */
	private int calculateTotalPage(int totalNumber) {
		int totalPage = 0;
		if (pageSize != 0) {
			if (totalNumber % pageSize == 0) {
				totalPage = totalNumber / pageSize;
			} else {
				totalPage = totalNumber / pageSize + 1;
			}
		}
		if (totalPage == 0) {
			totalPage = 1;
		}
		return totalPage;
	}

	@Override
	protected boolean putLstPage(PageDataObject pdo) {
		// 已结束
		if (isFinished) {
			return false;
		}
		// 1.pageNo++
		id_LstPageNo++;
		// The first accepted page also starts the first-page cursor at 1.
		if (id_FstPageNo == 0) {
			id_FstPageNo++;
		}

		// 2.check totalPage
		if (pageSizeMap.get(ids[id_LstIndex]) == null) {
			id_TotalPage = calculateTotalPage(pdo.totalnum);
		} else {
			id_TotalPage = pageSizeMap.get((ids[id_LstIndex])).intValue();
		}
		// Passing the current id's total moves to page 1 of the next id. With a total of 2, page 3
		// becomes page 1 of the following id, and pdo.totalnum is then read as that id's count.
		if (id_TotalPage < id_LstPageNo) {
			id_LstPageNo = 1;
			id_LstIndex++;
			id_TotalPage = calculateTotalPage(pdo.totalnum);
		}

		// 3.total count
		if (tN_addedIndex <= id_LstIndex) {
			if (pdo.data != null) {
				totalNum += pdo.totalnum;
			} else {
				TaoLog.Logw("IdPageParamBuilder", "bad total num");
			}
			tN_addedIndex++;
		}

		// Finished only when the last page of the final id has been reached.
		if (id_TotalPage <= id_LstPageNo && id_LstIndex >= ids.length - 1) {
			isFinished = true;
		} else {
			isFinished = false;
		}
		pageSizeMap.put(ids[id_LstIndex], id_TotalPage);

		return true;
	}

	@Override
	protected boolean putFstPage(PageDataObject pdo) {
		// 已是第一页
		if (id_FstIndex <= 0 && id_FstPageNo <= 1) {
			return false;
		}
		// Stepping back over an id boundary lands on the earlier id's last page, read from
		// pageSizeMap.
		if (id_FstPageNo <= 1) {
			id_FstIndex--;
			id_FstPageNo = pageSizeMap.get((ids[id_FstIndex])).intValue();
		} else {
			id_FstPageNo--;
		}

		if (id_FstIndex == 0 && id_FstPageNo <= 1) {
			isBeginning = true;
		} else {
			isBeginning = false;
		}

		return true;
	}

	@Override
	protected boolean removeFstPage(PageDataObject pdo) {
		// 如果要删除的是最后一页，则将其也看作是第一页，且同时为空了
		if (id_LstPageNo < id_FstPageNo + 1 && id_LstIndex == id_FstIndex) {
			return false;
		}
		// 删除并处理状态
		id_FstPageNo++;
		if (id_FstPageNo > pageSizeMap.get((ids[id_FstIndex])).intValue()) {
			id_FstPageNo = 1;
			id_FstIndex++;
		}
		isBeginning = false;

		return true;
	}

	@Override
	protected boolean removeLstPage(PageDataObject pdo) {
		// 如果要删除的是第一页，同上
		if (id_LstPageNo < id_FstPageNo + 1 && id_LstIndex == id_FstIndex) {
			return false;
		}
		// 删除并处理状态
		if (id_LstPageNo <= 1) {
			id_LstIndex--;
			id_LstPageNo = pageSizeMap.get((ids[id_LstIndex])).intValue();
		} else {
			id_LstPageNo--;
		}

		// id_TotalPage is untouched here and still holds the total of the id last loaded by
		// putLstPage.
		if (id_TotalPage <= id_LstPageNo
				&& id_LstIndex >= ids.length - 1) {
			isFinished = true;
		} else {
			isFinished = false;
		}

		return true;
	}

	@Override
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

	@Override
	protected Parameter getPrePageParam() {
		if (id_FstIndex <= 0 && id_FstPageNo <= 1) {
			return null;
		}
		if (param != null) {
			// The page before the window is the previous id's last page; if that id had 3 pages,
			// page 3 is requested.
			if (id_FstPageNo <= 1) {
				param.putParam(mIDKey, ids[id_FstIndex - 1]);
				param.putParam(mPageKey, (pageSizeMap.get(ids[id_FstIndex - 1])).toString());
			} else {
				param.putParam(mIDKey, ids[id_FstIndex]);
				param.putParam(mPageKey, Integer.toString(id_FstPageNo - 1));
			}
			param.putParam(mPageSizeKey, Integer.toString(pageSize));// 每页多少条
		}
		return param;
	}

	@Override
	protected Parameter getNxtPageParam() {
		if (isFinished) {
			return null;
		}
		if (param != null) {
			// Once the current id's last page is loaded, the next request is page 1 of the
			// following id.
			if (pageSizeMap.get(ids[id_LstIndex]) != null
					&& id_LstPageNo >= pageSizeMap.get((ids[id_LstIndex])).intValue()) {
				param.putParam(mIDKey, ids[id_LstIndex + 1]);
				param.putParam(mPageKey, Integer.toString(1));// 第一页
				param.putParam(mPageSizeKey, Integer.toString(pageSize));
			} else {
				param.putParam(mIDKey, ids[id_LstIndex]);
				param.putParam(mPageKey, Integer.toString(id_LstPageNo + 1));
				param.putParam(mPageSizeKey, Integer.toString(pageSize));
			}
		}
		return param;
	}

	@Override
	protected Parameter getFstPageParam() {
		if (id_FstPageNo <= 0) {
			return null;
		}
		if (param != null) {
			param.putParam(mIDKey, ids[id_FstIndex]);
			param.putParam(mPageKey, Integer.toString(id_FstPageNo));// 第一页
			param.putParam(mPageSizeKey, Integer.toString(pageSize));
		}
		return param;
	}

	@Override
	protected Parameter getLstPageParam() {
		// The last page is refetched from the cursor as it stands.
		if (id_LstPageNo <= 0 && id_LstIndex <= 0) {
			return null;
		}
		if (param != null) {
			param.putParam(mIDKey, ids[id_LstIndex]);
			param.putParam(mPageKey, Integer.toString(id_LstPageNo));// 最后一页
			param.putParam(mPageSizeKey, Integer.toString(pageSize));
		}
		return param;
	}
}
