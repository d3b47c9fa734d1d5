/*
 * Treats the argument as dp and returns pixels using the application's display metrics; for
 * example, 64 at density 2.0 gives 128.
 */
package unnamed;

import android.util.TypedValue;

import com.taobao.apad.core.APadApplication;

public class DisplayUtils {

	
	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static double convertPxToDp(float pxValue) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				pxValue, APadApplication.me().getResources()
						.getDisplayMetrics());
	}
}
