/*
 * Sets each page's banner_image alpha from its offset: 0.25 gives 0.25, -0.25 gives 1.25 % 1 =
 * 0.25, and both 0 and 1 give 0.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.taobao.apad.R;

public class FadePageTransformer implements ViewPager.PageTransformer{

	@Override
	public void transformPage(View view, float position) {
		View imageView = view.findViewById(R.id.banner_image);
		float alpha = 0.0f;
		if (position >= 0) {
			alpha = 0.0f + position;
		} else {
			alpha = 1.0f - position;
		}
		imageView.setAlpha(alpha%1f);
	}

}
