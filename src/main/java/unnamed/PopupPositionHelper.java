/*
 * Computes where to place a popup below an anchor view, and where inside the popup to draw its
 * pointer. Both methods read the anchor's screen position and width. Both take the popup width
 * from the anchor's tag, which must hold an Integer. The anchor is treated in one of three ways:
 * at the left edge (x of 0), reaching the right screen edge, or in between.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.Window;

import com.taobao.apad.activity.MainActivity;
import com.taobao.apad.core.APadApplication;

/**
 * 这里主要处理popup展现的位置
 */
public class PopupPositionHelper {
	
	/**
	 * Returns {x, y} for the popup in window coordinates.
	 */
	public static int[] showAtLocation(View anchor){
		
		int[]result=new int[2];
		//获取点击视图的屏幕位置
		//left||top
		int[]location=new int[2];
		//调用sdk函数获取视图对应的屏幕坐标 x,y
		anchor.getLocationOnScreen(location);
		int anchor_x=location[0];
		int anchor_y=location[1];
		//获得视图的宽高
		int anchor_w=anchor.getWidth();
		int anchor_h=anchor.getHeight();
		
		//获得屏幕的宽度
		int screen_width=APadApplication.getScreen().width;
		int view_width=(Integer)anchor.getTag();
		
		Rect rect =new Rect();
		Window window = MainActivity.getInstance().getWindow();
		View decorView = window.getDecorView();
		decorView.getWindowVisibleDisplayFrame(rect);
		 
		int contentViewTop = rect.top;
		
		if(anchor_x==0){
			//位于屏幕左边
			result[0]=anchor_x;
		}else if(anchor_x+anchor_w>=screen_width){
			//位于屏幕右边
			result[0]=anchor_x-(view_width-anchor_w);
		}else {
			// A wider popup is centred on the anchor. Example: anchor at x 300, width 100, popup
			// 200 gives 300-(100-50)=250.
			if(view_width<0){
				//表示位于屏幕左侧，但是不会和屏幕边框产生交集
				result[0]=anchor_x;
			}else if(view_width>anchor_w){
				//表示位于屏幕居中，而且自身的宽度要大于按钮的宽度
				result[0]=anchor_x-(view_width/2-anchor_w/2);
			}else if(view_width<anchor_w){
				//位于屏幕居中，而且自身的宽度要比按钮的宽度小
				int center=anchor_w/2;
				int tri_center=view_width/2;
				// A narrower popup is centred the same way. Example: anchor width 100, popup 60
				// gives 50-30+anchor_x, which is 20 px right of the anchor's left edge.
				result[0]=center-tri_center+anchor_x;
			}else {
				result[0]=anchor_x;
			}
		}
		
		
		int px = 11;// 与按钮下边的间距
		// Places the popup 11 px below the anchor, minus the visible frame's top inset. Example: y
		// 200, height 40 and top 25 give 226.
		result[1] = anchor_y + anchor_h + px-contentViewTop;

		return result;
		
	}
	
	/**
	 * Returns the pointer's x offset. For an anchor at the left edge it is half the anchor width.
	 */
	public static int getDrawX(View anchor){
		
		//左边距
		int xValue=0;
		//获取点击视图的屏幕位置
		//left||top
		int[]location=new int[2];
		//调用sdk函数获取视图对应的屏幕坐标 x,y
		anchor.getLocationOnScreen(location);
		int anchor_x=location[0];
		//获得视图的宽
		int anchor_w=anchor.getWidth();
		
		//获得屏幕的宽度
		int screen_width=APadApplication.getScreen().width;
		int tab_width=(Integer)anchor.getTag();
		
		if(anchor_x==0){
			//位于屏幕左边
			xValue=anchor_w/2;
		}else if(anchor_x+anchor_w>=screen_width){
			//位于屏幕右边
			if(anchor_w<tab_width){
				xValue=anchor_x-(tab_width-anchor_w);
			}else{
				xValue=anchor_w-tab_width+anchor_x;
			}
		}else {
			// Between the edges, the offset is half the width difference. Example: widths 100 and
			// 200 give 50.
			if(tab_width<0){
				//表示位于屏幕左侧，但是不会和屏幕边框产生交集
				xValue=anchor_w/2;
			}else if(tab_width>anchor_w){
				//表示位于屏幕居中，而且自身的宽度要大于按钮的宽度
				xValue = (tab_width-anchor_w)/2;
			}else if(tab_width<anchor_w){
				//位于屏幕居中，而且自身的宽度要比按钮的宽度小
				xValue=(anchor_w-tab_width)/2;
			}else if(tab_width == anchor_w) {
			    xValue = anchor_w/2;
			}
		}
		
		return xValue;
	}
}
