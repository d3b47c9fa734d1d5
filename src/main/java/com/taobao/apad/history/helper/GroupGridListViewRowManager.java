/*
 * Groups history records by date and lays them out as grid rows whose column count and item size
 * depend on the list width. addData merges incoming groups into mData, the list the adapter reads
 * through getDataProcessed. startProcessRealSize must run once the width is known, because it sets
 * the columns per row that every row calculation divides by. getTotalRowCount fills groupMap with
 * each row's group, and the per-row lookups read that map.
 */
package com.taobao.apad.history.helper;

import android.util.SparseIntArray;

import com.veltara.datalogic.RichListRowManager;

import java.util.List;

import unnamed.HistoryGroup;
import unnamed.MainThreadList;

/**
 * history 数据处理类
 * 
 * <p>该类依赖于HistoryGroup 的数据结构，负责计算条目尺寸以及行与分组的对应关系
 * 
 * 获取总行数
 * getTotalRowCount
 * 
 * getItemHeight()
 * getRealRowPadding();
 * getColumnSpacing();
 * getListItemCountOfRow()
 */
public class GroupGridListViewRowManager extends RichListRowManager{

	public static final int COLOUMNS_FIXED_MODE = 1;
	public static final int COLOUMNS_ADJUST_MODE = 2;
	//item 必须按行排列
	private int mItemCountOfRow = 1;
	private int targetItemWidth;
	private int mItemHeight;
	private int horizontalSpacing = 10;
	private int horizontalPadding = 10;
	private int mRealItemHeight;
	private int mRealItemWidth;
	private int mListWidth;
	
	/**
	 * Starts in adjust mode, where the column count comes from the target width; setColoumnNum
	 * switches to fixed mode and nothing here switches back.
	 */
	public int coloumnMode = COLOUMNS_ADJUST_MODE;
	
	private boolean init = false;
	
	//数据保存和组对应
	private SparseIntArray groupMap = new SparseIntArray();
	private List<HistoryGroup> mData = new MainThreadList<HistoryGroup>();
	
	
	public List<HistoryGroup> getDataProcessed(){
		return this.mData;
	}
	
	/**
	 * A group dated the same as the last group's end date, or its start date when there is no end
	 * date, is merged into it. A group with another date is also merged while the last group's
	 * getCount is under 4, and the end date moves forward. Otherwise the group is appended and
	 * becomes the new last group. Example: a last group of 3 dated A and an incoming group dated B
	 * merge, with the end date becoming B.
	 */
	public void addData(List<? extends HistoryGroup> data){
		HistoryGroup lastGroup = null;
		if(mData.size() > 0){
			lastGroup = mData.get( mData.size() -1 );
		}
		
		for(HistoryGroup g : data){
			
			if(lastGroup != null){
				Object lastDate = lastGroup.getEndDate() == null ? lastGroup.getStartDate() : lastGroup.getEndDate(); 
				
				
				if( lastDate.equals(g.getStartDate()) ){//时间相同的日期 
					lastGroup.addItemGroup(g);
				}else {
					if(lastGroup.getCount() < 4){//补齐
						lastGroup.addItemGroup(g);
						lastGroup.setEndDate(g.getStartDate());
					}else{//新增一个分组
						mData.add(g);
						lastGroup = g;
					}
				}				
			}else{
				mData.add(g);
				lastGroup = g;
			}
		}
	}

	
	/**
	 * 设置条目宽高 . 目标高度或者实际高度 , 依赖不同的模式而变化 (固定 or 按height缩放)
	 */
	@Override
	public void setColumnWidth(int columnWidth, int h) {
		
		targetItemWidth = columnWidth;
		mItemHeight = h;
	}
	
	@Override
	public int getItemHeight() {
		return mRealItemHeight;
	}

	@Override
	public void setHorizontalSpacing(int hSpace) {
		horizontalSpacing = hSpace;
	}

	@Override
	public void setColoumnNum(int coloumnNum) {
	
		mItemCountOfRow = coloumnNum;
		
		// An explicit column count switches to fixed mode, so startProcessRealSize keeps this
		// count instead of deriving one.
		coloumnMode = COLOUMNS_FIXED_MODE;
	}

	@Override
	public void setHorizontalPadding(int hPadding) {
		horizontalPadding = hPadding;
	}

	@Override
	public void startProcessRealSize(int listWidth) {
		mListWidth = listWidth;
		
		// Needs targetItemWidth > 0; a list too narrow for one item still gets one. Adjust example: list
		// 1000, spacing 10, padding 10, target 200 gives (1000+10-20)/210 = 4 columns and width
		// (1000-20-30)/4 = 237. Fixed example with 4 columns: 1010/4 - 10 = 242.
		if(coloumnMode == COLOUMNS_ADJUST_MODE){
			mItemCountOfRow = ( mListWidth + horizontalSpacing - 2 * horizontalPadding ) / ( targetItemWidth + horizontalSpacing) ;
			if(mItemCountOfRow < 1){
				mItemCountOfRow = 1;
			}
			
			mRealItemWidth = (mListWidth - 2 * horizontalPadding - ( mItemCountOfRow - 1 ) * horizontalSpacing ) / mItemCountOfRow;
			
			// Keeps the target aspect ratio: with height 300 and target width 200, the 237 width
			// from the example above gives 300/200*237 = 355.
			mRealItemHeight = (int)( mItemHeight * 1.0 / targetItemWidth * mRealItemWidth);
			
			// The larger value wins, so a narrower item keeps its set height instead of shrinking.
			mRealItemHeight =  mItemHeight > mRealItemHeight ? mItemHeight : mRealItemHeight;//过小的不lashen
			
		}else{
			
			//列固定的情况下实际宽度
			mRealItemWidth =  ( ( mListWidth + horizontalSpacing ) / mItemCountOfRow ) - horizontalSpacing;
			//实际高度
			mRealItemHeight = (int)( mItemHeight * 1.0 / targetItemWidth * mRealItemWidth);
			
			mRealItemHeight = mItemHeight > mRealItemHeight ? mItemHeight : mRealItemHeight;//过小的不lashen
			
		}
		
		init = true;
	}



	/**
	 * Counts the rows that hold the first position items; each group starts a new row, and a
	 * partial last row counts as a full row. Example with groups of 5 and 3 and 4 columns:
	 * position 7 passes the first group (2 rows), then adds ceil(2/4) = 1, giving 3. A position
	 * above the total item count throws.
	 */
	@Override
	public int getListRowCount(int position) {
		
		int count = 0;
		int row = 0;
		
		for(int i = 0;i < mData.size();i++){
			HistoryGroup g = mData.get(i);
			if(position <= count + g.getCount()){
				row += Math.ceil( ( position - count ) * 1.0 / mItemCountOfRow );//组内不足一行按一行计算
				return row;
			}else{
				count += g.getCount();
				row += Math.ceil( g.getCount() * 1.0 / mItemCountOfRow );
			}
		}

		throw new IllegalArgumentException("参数超出取值范围");
	}

	/**
	 * Also rewrites groupMap from row index to group index. With groups of 5 and 3 and 4 columns,
	 * rows 0 and 1 map to group 0, row 2 maps to group 1, and the method returns 3.
	 */
	public int getTotalRowCount(){
		
		int row = 0;
		
		for(int i = 0 ; i < mData.size(); i ++ ){
			
			HistoryGroup g = mData.get(i);
			
			int rows = (int) Math.ceil( g.getCount() * 1.0 / mItemCountOfRow );
			
			//缓存组和行的对应关系
			for(int j = 0;j < rows;j ++){
				groupMap.put(row + j, i);
			}
			
			row += rows;
		}
		
		return row;
	}

	@Override
	public int getRealItemWidth() {
		return mRealItemWidth;
	}

	@Override
	public int getRealRowPadding() {
		return horizontalPadding;
	}


	public void setRealRowPadding(int hPadding) {
		horizontalPadding = hPadding;
	}

	@Override
	public int getColumnSpacing() {
		return horizontalSpacing;
	}

	@Override
	public int getListItemCountOfRow() {
		return mItemCountOfRow;
	}
	


	/**
	 * 获得位于第几组
	 * @param rowIndex 行索引
	 * @return 组索引
	 */
	public int getGroupIndex(int rowIndex){
		if(groupMap.get(rowIndex) < 0){
			getTotalRowCount();
		}
		
		return groupMap.get(rowIndex);
	}
	
	/**
	 * Walks back over the earlier rows of the same group and adds a full row of items for each.
	 * With 4 columns, the third row of a group starts at 8.
	 */
	public int getStartIndexInGroup(int rowIndex){
		
		int index = 0;
		int groupIndex = getGroupIndex(rowIndex);
		int i = rowIndex - 1;
		while(i >=0 && getGroupIndex(i) == groupIndex){
			index += mItemCountOfRow;
			i--;
		}
		return index;
	}
	
	/**
	 * Returns an inclusive index. Example: a group of 5 with 4 columns; its second row starts at
	 * 4, and 5-1-4 = 0 is under 4, so the method returns 4.
	 */
	public int getEndIndexInGroup(int rowIndex){
		int groupIndex = getGroupIndex(rowIndex);
		HistoryGroup group = mData.get(groupIndex);
		
		int startIndex = getStartIndexInGroup(rowIndex);

		if(group.getCount() - 1 - startIndex < mItemCountOfRow){//需要重置endIndex
			return group.getCount() - 1;
		}else{
			return startIndex + mItemCountOfRow - 1;
		}
	}
	
	/**
	 * 判断当前行 是否位于某个组的第一行
	 * @param rowIndex 行索引
	 * @return 是否为组内第一行
	 */
	public boolean isFirstRowInGroup(int rowIndex){
		// Row 0 is always a first row; any other row is first when the row above it belongs to a
		// different group.
		if(rowIndex < 0){
			throw new IllegalArgumentException("索引非法 position=" + rowIndex);
		}
		
		if(rowIndex != 0 && getGroupIndex(rowIndex -1) == getGroupIndex(rowIndex)){
			return false;
		}else{
			return true;
		}
	}

	@Override
	public boolean isInited() {
		return init;
	}
	
	/**
	 * Column count, sizes and init are kept, so new data reuses the current layout.
	 */
	public void clearData(){
		mData.clear();
		
		groupMap.clear();
	}
	
}
