/*
 * Inflates the user_level layout and fills its level_box container with a row of rank icons.
 * setLevel replaces the row with icons chosen by level and state, and clearLevel empties it. The
 * context saved at construction builds each icon.
 */
package com.taobao.apad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.taobao.apad.R;

public class UserLevel extends LinearLayout {

	private View levelView = null;
	private Context context = null;

	public UserLevel(Context context) {
		super(context);
		initView(context);
	}

	public UserLevel(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public UserLevel(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		levelView = LayoutInflater.from(context).inflate(R.layout.user_level,
				null, false);
		this.addView(levelView);
	}

	public void clearLevel(){
		LinearLayout levelLayout = (LinearLayout) levelView.findViewById(R.id.level_box);
		levelLayout.removeAllViews();
	}
	
	/**
	 * Every call first removes the previous icons, so rows never pile up. level 0 to 3 picks the
	 * icon set, state 0 picks the plain drawable and any other state the _d one; for example,
	 * state 1, level 2, grade 3 adds three charts_jg_d icons. A level outside 0 to 3 still adds
	 * grade image views with no image, and a grade of 0 or less leaves the box empty.
	 */
	public void setLevel(int state, int level, int grade) {
		LinearLayout levelLayout = (LinearLayout) levelView.findViewById(R.id.level_box);
		levelLayout.removeAllViews();
		// One LayoutParams instance is shared by every icon in the row.
		LayoutParams params = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		for (int i = 0; i < grade; i++) {
			ImageView imageView = new ImageView(context);
			imageView.setLayoutParams(params);
			switch (level) {
			case 0:
				imageView.setImageResource(state == 0 ? R.drawable.charts_wz
						: R.drawable.charts_wz_d);
				break;
			case 1:
				imageView.setImageResource(state == 0 ? R.drawable.charts_hg
						: R.drawable.charts_hg_d);
				break;
			case 2:
				imageView.setImageResource(state == 0 ? R.drawable.charts_jg
						: R.drawable.charts_jg_d);
				break;
			case 3:
				imageView.setImageResource(state == 0 ? R.drawable.charts_hx
						: R.drawable.charts_hx_d);
				break;
			}
			levelLayout.addView(imageView);
		}
	}
}
