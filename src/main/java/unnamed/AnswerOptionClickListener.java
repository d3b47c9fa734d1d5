/*
 * Forwards a click on an option button to the answer view owned by the adapter. The cast relies on
 * AnswerGridAdapter attaching this listener to CompoundButtons.
 */
package unnamed;

import android.view.View;
import android.widget.CompoundButton;

import com.taobao.sdk.seckill.DetailSecKillAnswerView;

class AnswerOptionClickListener implements View.OnClickListener {
		final AnswerGridAdapter adapter;
		
		AnswerOptionClickListener(AnswerGridAdapter adapter){
			this.adapter = adapter;
		}

		@Override
		public void onClick(View v) {
			CompoundButton btn = (CompoundButton)v;
			DetailSecKillAnswerView.onOptionClick(adapter.answerView,btn);
		}
		
	}
