package com.veltara.datalogic;

/**
 * This kind of list data will be displayed in several columns,It will depends on request item height and 
 * request item width and the screen size to compute the real size for item and real list row count 
 */
public class RichListRowManager {
	
	/**
	 * 列的显示方式为固定模式，固定显示的列数估计和指定放置边距，用调用
	 * setColoumnNum(int num)和setHorizontalSpacing(int spacing)设定
	 */
	public static final int COLOUMNS_FIXED_MODE = 1;
	
	/**
	 * 在这种模式下，列的数目会根据初始设定的宽度来调整，调用
	 * setColumnWidth(int width, int height)和setHorizontalSpacing(int spacing)来设定
	 */
	public static final int COLOUMNS_ADJUST_MODE = 2;
	
	/**
	 * 一行中item的个数
	 */
	private int mItemCountOfRow= 1;


	/**
	 * 请求的图片的高和宽
	 */
	private int mItemHeight,targetItemWidth;
	/**
	 * 实际计算出的图片的高和宽
	 */
	private int mRealItemHeight,mRealItemWidth;
	
	/**
	 * 一行中item间距
	 */
	private int horizontalSpacing = 10;
	
	/**
	 * 一行中左右填充
	 */
	private int horizontalPadding = 10;
	
	private  int mListWidth;

	/**
	 * 是否还有下一页条目
	 */
	private boolean mFinishFlag=false;
	
	public int coloumnMode = COLOUMNS_ADJUST_MODE;
	
	private boolean init=false;

	/**
	 * The second argument is stored as the requested item height.
	 */
	public void setColumnWidth(int targetsize,int actualsize){
		targetItemWidth = targetsize;
		mItemHeight = actualsize;
	}
	
	public int getItemHeight()
	{
		return mRealItemHeight;
	}

	public void setHorizontalSpacing(int horizontalSpacing) {
		this.horizontalSpacing = horizontalSpacing;
	}

	public void setHorizontalPadding(int horizontalPadding) {
		this.horizontalPadding = horizontalPadding;
	}

	/**
	 * Switches to fixed mode. startProcessRealSize must run again to recompute sizes.
	 */
	public void setColoumnNum(int coloumnNum) {
		this.mItemCountOfRow = coloumnNum;
		coloumnMode = COLOUMNS_FIXED_MODE;
	}
	
	public void startProcessRealSize(int listWidth) {
		mListWidth = listWidth;
		if (coloumnMode == COLOUMNS_ADJUST_MODE) {
			// Needs a nonzero targetItemWidth, or the division below throws ArithmeticException; a
			// list too narrow for one column still gets one. Example: width 720, spacing 10, padding 10, target
			// 170 gives 710/180 = 3 columns. Each item is then 680/3 = 226 wide.
			mItemCountOfRow = ((mListWidth + horizontalSpacing - horizontalPadding * 2) / (targetItemWidth + horizontalSpacing));
			if (mItemCountOfRow < 1) {
				mItemCountOfRow = 1;
			}
			mRealItemWidth = (mListWidth - horizontalPadding * 2 - (mItemCountOfRow - 1) * horizontalSpacing)
					/ mItemCountOfRow;
			// Keeps the requested aspect ratio, but the height never falls below the requested
			// height.
			mRealItemHeight = (int) (mItemHeight / (double)targetItemWidth * mRealItemWidth);
			if (mItemHeight > mRealItemHeight) {
				mRealItemHeight = mItemHeight;
			}
		} else {
			// Example: width 720 in 2 columns gives 710/2 - 10 = 345.
			mRealItemWidth = (mListWidth + horizontalSpacing - horizontalPadding * 2) / mItemCountOfRow - horizontalSpacing;
			mRealItemHeight = (int) (mItemHeight / (double)targetItemWidth * mRealItemWidth);
			if (mItemHeight > mRealItemHeight) {
				mRealItemHeight = mItemHeight;
			}
		}
		init = true;

	}

	/**
	 * Until finished, a partial last row is left out. With 7 items and 3 per row this gives 2
	 * rows, then 3 once finished.
	 */
	public int getListRowCount(int count) {
		if (!mFinishFlag)
			return count / mItemCountOfRow;
		else {
			return count / mItemCountOfRow
					+ (count % mItemCountOfRow == 0 ? 0 : 1);
		}
	}

	public int getRealItemWidth(){
		return mRealItemWidth;
	}
	public int getRealRowPadding() {
		return horizontalPadding;
	}
	
	public int getColumnSpacing() {
		return horizontalSpacing;
	}

	public int getListItemCountOfRow(){
		return mItemCountOfRow;
	}
	
	/**
	 * Index of a row's first item: row 2 with 3 columns gives 6.
	 */
	public int getRawPosition(int rawIdex){
		return rawIdex*mItemCountOfRow;
	}

	public void setStateFinish(boolean state){
		mFinishFlag = state;
	}
	public boolean isInited(){
		return init;
	}
	
}
