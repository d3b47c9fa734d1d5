/*
 * An ImageView drawn as a full-width line one dp tall, colored from a solid resource at
 * construction. setDotted swaps in a dotted drawable.
 */
package com.taobao.apad.trade.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.taobao.apad.R;
import com.taobao.apad.core.APadApplication;

public class SeparateLine extends ImageView {

	public SeparateLine(Context context) {
		super(context);
		setupAppearance();
	}

	private void setupAppearance() {
		// The params are LinearLayout's, so the line expects a LinearLayout parent; dp2px(1) gives
		// the height.
		this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, APadApplication.getScreen().dp2px(1)));
		this.setBackgroundResource(R.color.separate_line);
	}

	public void setDotted() {
		// The same params are set again so a dotted line keeps the one-dp size.
		this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, APadApplication.getScreen().dp2px(1)));
		this.setBackgroundResource(R.drawable.separate_line_dotted);
	}

}
