/*
 * Text field with a clear icon in the right compound-drawable slot; tapping the icon empties the
 * field. The icon shows only while the field has focus and contains text, driven by the focus and
 * text-change callbacks. A wrapped input connection makes the soft keyboard's delete key remove
 * the last character directly. A static helper builds a horizontal shake animation.
 */
package com.taobao.apad.chongzhi.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

import com.taobao.apad.R;

public class ClearEditTextView extends EditText implements
		TextWatcher, View.OnFocusChangeListener {

	private Drawable clearDrawable;

	public ClearEditTextView(Context context) {
		this(context, null);
	}

	public ClearEditTextView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public ClearEditTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		// Uses a right drawable given in XML if there is one, otherwise the built-in delete icon.
		clearDrawable = getCompoundDrawables()[2];
		if (clearDrawable == null) {
			clearDrawable = getResources().getDrawable(R.drawable.edittext_del_icon);
		}
		
		// Bounds must be set here because setCompoundDrawables, unlike the intrinsic-bounds
		// variant, draws each drawable with its existing bounds.
		clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(),
				clearDrawable.getIntrinsicHeight());
		setClearIconVisible(false);
		setOnFocusChangeListener(this);
		addTextChangedListener(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The right slot is non-null only while the icon is visible, so taps clear nothing when it
		// is hidden.
		if (getCompoundDrawables()[2] != null) {

			if (event.getAction() == MotionEvent.ACTION_UP) {
				// The hit zone is one icon width to the left of the right padding. With width 400,
				// padding 10 and icon 30, text clears for x strictly between 360 and 390. The
				// event still goes on to super.
				boolean isInnerWidth = (event.getX() > (getWidth()
						- getPaddingRight() - clearDrawable.getIntrinsicWidth()) && (event
						.getX() < ((getWidth() - getPaddingRight())))) ? true
						: false;

				if (isInnerWidth) {
					setText("");
				}
			}

		}
		return super.onTouchEvent(event);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			setClearIconVisible(getText().length() > 0);
		} else {
			setClearIconVisible(false);
		}
	}

	protected void setClearIconVisible(boolean visible) {
		Drawable right = visible ? clearDrawable : null;
		// Keeps the left, top and bottom drawables and swaps only the right one.
		setCompoundDrawables(getCompoundDrawables()[0],
				getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int count, int after) {
		setClearIconVisible(s.length() > 0);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

    public void setShakeAnimation(){
        this.setAnimation(shakeAnimation(5));
    }


    /**
     * Moves between 0 and 10 pixels on x. CycleInterpolator(5) over 1000 ms gives five
     * back-and-forth swings of 200 ms each.
     */
    public static Animation shakeAnimation(int CycleTimes){
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(CycleTimes));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }
    
    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {       
       return new ClearInputConnection(super.onCreateInputConnection(outAttrs), true);           
    }
    
    class ClearInputConnection extends InputConnectionWrapper{ 
		public ClearInputConnection(InputConnection target, boolean mutable) {
			super(target, mutable);
		}
		
		@Override
		public boolean sendKeyEvent(KeyEvent event) {
			boolean result = false;
			// Delete key-down removes the final character wherever the cursor is, moves the cursor
			// to the end and returns false. Key-up events and all other keys go to the wrapped
			// connection.
			if(event.getAction() == KeyEvent.ACTION_DOWN &&
					event.getKeyCode() == KeyEvent.KEYCODE_DEL){
				String text = getText().toString();			
				if(text.length() > 0){
					text = text.substring(0, text.length() - 1);
					setText(text);
					Selection.setSelection(getText(), text.length()); 
				}
			}
			else{
				result = super.sendKeyEvent(event);
			}
			return result;
		}
	 }

}
