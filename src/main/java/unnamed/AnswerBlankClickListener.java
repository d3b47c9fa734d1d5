/*
 * Handles a tap on one answer blank: it clears the blank, frees the option button that filled it,
 * and moves the selection highlight to the tapped blank. All state lives in the
 * DetailSecKillAnswerView passed in and is read and changed through its static accessors.
 */
package unnamed;

import android.text.TextPaint;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.taobao.sdk.seckill.DetailSecKillAnswerView;

/**
 * 答案空格Button的点击监听器
 *
 */
public class AnswerBlankClickListener implements View.OnClickListener {
	final DetailSecKillAnswerView view;
	
	public AnswerBlankClickListener(DetailSecKillAnswerView cl) {
		this.view = cl;
	}
	
	@Override
	public void onClick(View v) {
		
		if(v == null){
			return;			
		}
		
		Object tag = v.getTag();
		// Taps on a view without a BlankTag, or on a view that isn't an EditText, do nothing, so
		// the casts below cannot fail.
		if(!(tag instanceof DetailSecKillAnswerView.BlankTag) || !(v instanceof EditText)){
			return;
		}
		
		DetailSecKillAnswerView.BlankTag t = (DetailSecKillAnswerView.BlankTag)tag;
		
		// Both the tapped index and the selected index are checked against the blank list size
		// before get. A null or stale index skips the clearing, and only the highlight at the end
		// is applied.
		if(t.index != null && t.index.intValue() < DetailSecKillAnswerView.getBlankViews(view).size() && DetailSecKillAnswerView.getSelectedBlankIndex(view) < DetailSecKillAnswerView.getBlankViews(view).size()){
			EditText btn1 = (EditText) DetailSecKillAnswerView.getBlankViews(view).get(DetailSecKillAnswerView.getSelectedBlankIndex(view));
			// Removes the highlight from the previously selected blank before the tapped blank
			// takes it at the end.
			btn1.setBackgroundDrawable(DetailSecKillAnswerView.getBlankNormalDrawable(view));
			
			((EditText)v).setText("");
			
			DetailSecKillAnswerView.resetBlank(view,t.index.intValue());
			
			// Re-enables the option that filled this blank and restores its colors, so it can be
			// chosen again.
			if(t.optionView != null){
				t.optionView.setBackgroundColor(DetailSecKillAnswerView.getOptionBgColor(view));
				t.optionView.setEnabled(true);
				
				if(t.optionView instanceof Button){
					TextPaint tp = ((Button)t.optionView).getPaint();
					tp.setColor(DetailSecKillAnswerView.getOptionTextColor(view));
				}
			}
		}
		
		v.setBackgroundDrawable(DetailSecKillAnswerView.getBlankSelectedDrawable(view));
		
	}

}
