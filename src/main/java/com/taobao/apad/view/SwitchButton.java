/*
 * A CheckBox subclass with no added behaviour; each of its three constructors only passes its
 * arguments to CheckBox.
 */
package com.taobao.apad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class SwitchButton extends CheckBox {

	public SwitchButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SwitchButton(Context context) {
		super(context);
	}

}
