/*
 * Lays out a grid list as rows holding a fixed number of items. startProcessRealSize takes the
 * list width, the target item size, the spacing and the padding, and computes the items per row
 * and each item's real width and height. In adjust mode the column count is derived from the
 * width, while setColoumnNum switches to fixed mode with a given count. The row helpers then map
 * data counts and row positions onto items. Sizes should be set before startProcessRealSize, and
 * isInited reports whether it has run.
 */
package android.taobao.datalogic;

/**
 * 多列宫格控件数据行处理类
 * 
 * 
 */
public class RichListRowManager {
	public final static int COLOUMNS_FIXED_MODE = 1;
	public final static int COLOUMNS_ADJUST_MODE = 2;//item宽度自适应

	private int targetItemWidth;
	private int mItemHeight;
	
	private int mRealItemWidth;
	private int mRealItemHeight;
	private int mListWidth;
	private int mItemCountOfRow = 1;
	private int horizontalSpacing = 10;
	private int horizontalPadding = 10;
	private boolean mFinishFlag = false;
	
	public int coloumnMode = COLOUMNS_ADJUST_MODE;
	
	private boolean init = false;
	
	/**
	 * 设置宫格空间预设宽度、高度
	 * 
	 * @param width
	 * @param height
	 */
	public void setColumnWidth(int width, int height) {
		targetItemWidth = width;
		mItemHeight = height;
	}

	/**
	 * 获取Item的真实高度
	 * 
	 * @return
	 */
	public int getItemHeight() {
		return mRealItemHeight;
	}

	/**
	 * 设置横向宫格间距
	 * 
	 * @param spacing
	 */
	public void setHorizontalSpacing(int spacing) {
		horizontalSpacing = spacing;
	}

	/**
	 * 设置列表左右空白
	 * 
	 * @param padding
	 */
	public void setHorizontalPadding(int padding) {
		horizontalPadding = padding;
	}
	
	/**
	 * 设置宫格数为固定值
	 * 设置都数值后,列模式为固定列模式:COLOUMNS_FIXED_MODE
	 * 
	 * @param coloumn
	 */
	public void setColoumnNum(int coloumn){
		mItemCountOfRow = coloumn;
		coloumnMode = COLOUMNS_FIXED_MODE;
	}

	/**
	 * 根据宫格宽度、高度、间距，以列表宽度为参数，计算合适的宫格大小、一行放置宫格数等
	 * 
	 * @param listWidth
	 */
	public void startProcessRealSize(int listWidth) {
		mListWidth = listWidth;
		if(coloumnMode == COLOUMNS_ADJUST_MODE){
			// For example, width 720, spacing 10, padding 10 and target width 160 give (720 + 10 -
			// 20) / 170 = 4 items per row.
			mItemCountOfRow = (mListWidth + horizontalSpacing - 2
					* horizontalPadding)
					/ (targetItemWidth + horizontalSpacing);
			if(mItemCountOfRow < 1){
				mItemCountOfRow = 1;
			}
			// Continuing the example, (720 - 20 - 30) / 4 = 167 is the real width. The height
			// keeps the target aspect ratio, so a 200 target height gives 208.
			mRealItemWidth = (mListWidth - (2 * horizontalPadding) - horizontalSpacing
					* (mItemCountOfRow - 1))
					/ mItemCountOfRow;
			mRealItemHeight = (int) ((mItemHeight / 1.0 / targetItemWidth) * mRealItemWidth);
			// The real height is never smaller than the preset height.
			if(mItemHeight > mRealItemHeight){
				mRealItemHeight = mItemHeight;
			}
		}else{
			// In fixed mode with 3 columns the same sizes give 710 / 3 - 10 = 226.
			mRealItemWidth = (mListWidth + horizontalSpacing - 2*horizontalPadding) / mItemCountOfRow - horizontalSpacing;
			mRealItemHeight = (int) ((mItemHeight / 1.0 / targetItemWidth) * mRealItemWidth);
			if(mItemHeight > mRealItemHeight){
				mRealItemHeight = mItemHeight;
			}
		}
		
		init = true;		
	}

	/**
	 * 根据数据数量,获取总行数
	 * 
	 * @param count
	 * @return
	 */
	public int getListRowCount(int count) {
		// Before the finish flag is set, a partial last row is not counted. For example, 10 items
		// at 4 per row give 2 rows, or 3 rows once finished.
		if(!mFinishFlag){
			return count / mItemCountOfRow;
		}else{
			return (count / mItemCountOfRow) + (count % mItemCountOfRow == 0 ? 0 : 1);
		}
	}
	
	/**
	 * 获得Item真实宽度
	 * 
	 * @return
	 */
	public int getRealItemWidth() {
		return mRealItemWidth;
	}

	/**
	 * 获得行左右边留白
	 * @return
	 */
	public int getRealRowPadding() {
		return horizontalPadding;
	}

	public int getColumnSpacing() {
		return horizontalSpacing;
	}
	/**
	 * 获得行真实宫格数
	 * @return
	 */
	public int getListItemCountOfRow() {
		return mItemCountOfRow;
	}
	/**
	 * 获得行上第一个item在数据列表中对应的位置
	 * @param position
	 * @return
	 */
	public int getRawPosition(int position) {
		// For example, with 4 items per row, row 2 starts at item 8.
		return  mItemCountOfRow * position;
	}
	
	/**
	 * 设置是否停止增加新行
	 * @param flag
	 */
	public void setStateFinish(boolean flag) {
		mFinishFlag = flag;
	}

	public boolean isInited(){
		return init;
	}

}
