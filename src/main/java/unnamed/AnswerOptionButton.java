/*
 * Plain CompoundButton used as an option cell, keeping a reference to the adapter that created it.
 */
package unnamed;

import android.content.Context;
import android.widget.CompoundButton;

/**
 * 选项按钮
 *
 */
class AnswerOptionButton extends CompoundButton {
	final AnswerGridAdapter adapter;

	AnswerOptionButton(AnswerGridAdapter adapter,Context context) {
		super(context);
		this.adapter = adapter;
	}

}
