/*
 * Click handler set by AnswerMessageHandler on the retry view for code 5. It clears the submitting
 * flag so the resubmit isn't blocked, hides the retry view and submits the answer again.
 */
package unnamed;

import android.view.View;

import com.taobao.sdk.seckill.DetailSecKillAnswerView;

class DismissClickListener implements View.OnClickListener {
	final AnswerMessageHandler handler;
	
	DismissClickListener(AnswerMessageHandler handler) {
		super();
		this.handler = handler;
	}

	@Override
	public void onClick(View v) {
		DetailSecKillAnswerView.setSubmitting(handler.view, false);
		handler.view.retryView.setVisibility(View.INVISIBLE);
		DetailSecKillAnswerView.submitAnswer(handler.view);
	}
}
