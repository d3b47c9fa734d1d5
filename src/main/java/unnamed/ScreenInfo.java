/*
 * Holds display sizes and density read once from the context's DisplayMetrics, converts between dp
 * and px, and reports the current orientation.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * 屏幕信息。width/height为当前窗口尺寸（横竖屏切换时由MainActivity更新），其余取自启动时的DisplayMetrics
 */
public class ScreenInfo {
	public int width;
	public int height;
	public int widthPixels;
	public int heightPixels;
	public int screenWidth;
	public int screenHeight;
	public float density;
	public int densityDpi;
	public int dpi;
	private Context context;

	public ScreenInfo(Context context) {
		this.context = context;
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		width = widthPixels = screenWidth = dm.widthPixels;
		height = heightPixels = screenHeight = dm.heightPixels;
		density = dm.density;
		densityDpi = dpi = dm.densityDpi;
	}

	public int dp2px(float dp) {
		// Adding 0.5 rounds to nearest: 3dp at density 1.5 gives 4.5 + 0.5 = 5.0, so 5.
		return (int) (dp * density + 0.5f);
	}

	public int px2dp(float px) {
		return (int) (px / density + 0.5f);
	}

	public boolean isScreenLand() {
		// Reads the live configuration on every call, unlike the fields set in the constructor.
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}
}
