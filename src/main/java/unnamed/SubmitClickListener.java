/*
 * Submits the answer when the clicked view has id 2. A null view, or a view with any other id, is
 * ignored.
 */
package unnamed;

import android.view.View;

import com.taobao.sdk.seckill.DetailSecKillAnswerView;

/**
 * 提交按钮的监听器
 * 
 * 
 */
public class SubmitClickListener implements View.OnClickListener {
	final DetailSecKillAnswerView view;

	public SubmitClickListener(DetailSecKillAnswerView cl) {
		this.view = cl;
	}

	@Override
	public void onClick(View v) {
		if (v != null && v.getId() == 2) {
			DetailSecKillAnswerView.submitAnswer(view);
		}
	}

}
