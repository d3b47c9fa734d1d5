/*
 * Loads two typefaces from the application's assets once, when the class is first initialized, and
 * shares them as constants.
 */
package unnamed;

import android.graphics.Typeface;

import com.taobao.apad.core.APadApplication;

public class AppFonts {
	public static final Typeface wordFont = Typeface.createFromAsset(
			APadApplication.getInstance().getAssets(),
			"fonts/word_GBK.ttf");
	public static final Typeface letterFont = Typeface.createFromAsset(
			APadApplication.getInstance().getAssets(),
			"fonts/letter.otf");
}
