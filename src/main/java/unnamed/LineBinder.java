package unnamed;

import android.view.View;

import com.taobao.apad.home.helper.style.LineStyle;

/**
 *	每行绑定器基类
 */
public interface LineBinder {

	/**
	 * 是否支持line type
	 * @param type
	 * @return
	 */
	public boolean isSupport(HomeLineType type);
	
	/**
	 * 绑定
	 * 
	 * @param data
	 * @param style
	 * @param lineView
	 * @param clickListener
	 * @param layoutMode
	 * @param containerWidth 
	 * @param contentWidth 
	 */
	public void bind(HomeSectionData data, LineStyle style,View lineView, LineItemClickListener clickListener,int layoutMode,double containerWidth, double contentWidth);
}
