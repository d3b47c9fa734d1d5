/*
 * List adapter for home lines. Each HomeSectionData is mapped to a layout resource by its type and
 * the current layoutMode. bindView reads a LineStyle from the row's content description, or from a
 * home_line_style child, and hands binding to BinderManager along with the layout mode and widths.
 * getView tags each row with the mode it was built in and flags the line as changed when a
 * recycled row came from another mode. updateLayoutInfo changes mode and widths for later binds.
 */
package unnamed;

import android.content.res.Resources;
import com.veltara.common.dataobject.ItemDataObject;
import com.veltara.datalogic.DynamicBaseAdapter;
import com.veltara.datalogic.ViewHolder;
import android.taobao.util.StringUtils;
import android.taobao.util.TaoLog;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.apad.R;
import com.taobao.apad.core.APadApplication;
import com.taobao.apad.home.helper.style.LineStyle;

import java.util.List;

/**
 *	首页适配器
 */
public class HomeAdapter extends DynamicBaseAdapter {
	
	/** 布局模式 */
	private int layoutMode = 2;
	
	/** 容器的宽度 */
	private double containerWidth = 0;
	
	/** 容器内容宽度 */
	private double contentWidth = 0;
	
	/** 首页点击监听器 */
	private LineItemClickListener clickListener = null;
	
	/** 模板绑定器 */
	private BinderManager lineBinderManager = new BinderManager();
	
	/**
	 *  构造
	 */
	public HomeAdapter(int layoutMode,double containerWidth,LineItemClickListener listener) {
		// The number of view types equals the number of HomeLineType values.
		super(APadApplication.me(), HomeLineType.values().length);
		this.layoutMode = layoutMode;
		this.clickListener = listener;
		this.containerWidth = containerWidth;
		computeContentWidth(containerWidth);
	}

	@Override
	protected int mapData2Id(ItemDataObject dataObject) {
		HomeSectionData item = (HomeSectionData) dataObject;
		// Null data maps to resource id 0.
		return (item != null) ? 
				HomeLineType.getResourceId(item.type, layoutMode) :
				0;
	}

	@Override
	protected void bindView(ViewHolder viewHolder, ItemDataObject dataObject) {
		HomeViewHolder holder = (HomeViewHolder) viewHolder;
		if (holder != null) {
			View view = holder.getContentView();
			if (view != null) {
				HomeSectionData homeLine = (HomeSectionData) dataObject;
				// Lines with null or empty items are not bound, so a recycled row keeps its
				// previous content.
				if (homeLine != null && homeLine.items != null && homeLine.items.size() > 0) {
					TaoLog.Logi("HomeAdapter", "bindView(): --- S ---: type: " + homeLine.type);
					
					// The content description is cast to String, so it must be a String and not
					// another CharSequence; when it is empty, the style comes from the
					// home_line_style child instead.
					String styleDef = (String)view.getContentDescription();
					if(StringUtils.isEmpty(styleDef)){
						View styleTag = view.findViewById(R.id.home_line_style);
						if(styleTag!=null){
							styleDef = (String)styleTag.getContentDescription();
						}
					}
					LineStyle style = LineStyle.parse(styleDef);			
					lineBinderManager.bind(homeLine,style, view, clickListener,layoutMode,containerWidth, contentWidth);
					
					TaoLog.Logi("HomeAdapter", "bindView(): --- E ---: " + homeLine.type);
				}
			}
		}
	}
	
	@Override
	protected ViewHolder view2Holder(View view) {
		return view != null ? new HomeViewHolder(view) : null;
	}

	@Override
	public boolean isEnabled(int position) {
		// Rows are not clickable as list items; taps reach the item views' own listeners.
		return false;
	}
	
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		//检查一下convertView的模式和当前的模式是否一样，如果不一样，说明需要重新绘制
		if(convertView != null && mData!=null) {
			HomeSectionData line = (HomeSectionData) mData.get(position);
			// The tag is set at the end of every getView, so a recycled row carries the mode it
			// was built in.
			if(line!=null && layoutMode != (Integer) convertView.getTag(R.id.tag_adapterview)) {
				line.setChanged(true);
			}
		}
		
		View retView =  super.getView(position, convertView, parent);
		
		if (retView != null) {
			retView.setTag(R.id.tag_adapterview, layoutMode);
		}
		
		return retView;
	}

	/**
	 * 设置模板
	 * 
	 * @param lines
	 */
	public void setHomeLine(List<HomeSectionData> lines) {
		setDataList(lines);
	}
	
	/**
	 * 更新布局信息
	 * @param mode
	 * @param width
	 */
	public void updateLayoutInfo(int mode,int width) {
		// Nothing is notified here; rows pick up the new mode and widths on their next bind.
		layoutMode = mode;
		containerWidth = width;
		computeContentWidth(width);
	}
	
	@Override
	public void destroy() {
		clickListener = null;
		
		// The data is cleared before the base class is destroyed.
		mData = null;
		
		super.destroy();
	}
	/**
	 * 计算内容宽度
	 * @param width
	 */
	private void computeContentWidth(double width) {
		Resources res = APadApplication.me().getResources();
		
		// Dimensions are in pixels; for example, width 1000 with paddings of 20 and 20 gives 960.
		contentWidth = width - res.getDimension(R.dimen.home_content_padding_l)
		- res.getDimension(R.dimen.home_content_padding_r);	
	}
	/**
	 * 取三个值之间的中间值
	 * @param value
	 * @param min
	 * @param max
	 * @return
	 */
	public static double getMiddleValue(double value,double min,double max){
		// Clamps value into [min, max]: (120, 64, 96) returns 96 and (50, 64, 96) returns 64.
		double ret = min;
		if(value<min){
			ret = min;
		}else if(value>max){
			ret = max;
		}else{
			ret = value;
		}
		return ret;
	}
	
	/**
	 *	首页视图持有器
	 */
	public static class HomeViewHolder extends ViewHolder {

		/**
		 *	构造
		 * @param view
		 */
		public HomeViewHolder(View view) {
			contentView = view;
		}

	}
}
