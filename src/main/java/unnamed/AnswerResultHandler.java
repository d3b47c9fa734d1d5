/*
 * Handles the result code of an answer submission. It hides loading, shows a message for known
 * failure codes and records the answer on code 2. It then forwards the code to the view's result
 * handler and hides the retry view.
 */
package unnamed;

import android.view.View;

import com.taobao.sdk.seckill.DetailSecKillAnswerView;

public class AnswerResultHandler implements MessageHandler {
	final DetailSecKillAnswerView view;
	final String answer;
	
	public AnswerResultHandler(DetailSecKillAnswerView av,String answer){
		this.view = av;
		this.answer = answer;
	}

	@Override
	public void handleMessage(final int arg1) {

		DetailSecKillAnswerView.hideLoading(view);

		switch (arg1) {
		case -2: {
			DetailSecKillAnswerView.showMessage(view,"该宝贝已秒完!");
			break;
		}
		case -3: {
			DetailSecKillAnswerView.showMessage(view,"该组合已秒完，请重新选择!");
			break;
		}

		case -5: {
			DetailSecKillAnswerView.showMessage(view,"小二很忙，系统很累，请稍后重试!");
			break;
		}
		// Code -6 returns early after asking for code 5, which reveals the retry view. It skips
		// the forwarding and the retry hiding below, which would otherwise undo that.
		case -6: {
			if(!DetailSecKillAnswerView.isNoticeSuppressed(view)){
				DetailSecKillAnswerView.showMessage(view,"亲, 人多拥挤请立即秒杀!");
			}
			DetailSecKillAnswerView.getMessageHandler(view).sendEmptyMessage(5);
			return;
		}
		case 2:{
			// answer is the text captured when this handler was created.
			DetailSecKillAnswerView.onAnswerAccepted(view,answer);
			break;
		}
		default: {
			break;
		}

		}
		
		if (DetailSecKillAnswerView.getResultHandler(view) != null) {
			DetailSecKillAnswerView.getResultHandler(view).handleMessage(arg1);
		}
		
		if(view.retryView != null){
			view.retryView.setVisibility(View.GONE);
		}

	}

}
