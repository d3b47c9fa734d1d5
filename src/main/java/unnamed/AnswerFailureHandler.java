/*
 * Handles a failed answer submission. It hides loading and clears the submitting flag so the user
 * can submit again, then passes the code to the view's result handler if one is set.
 */
package unnamed;

import com.taobao.sdk.seckill.DetailSecKillAnswerView;

public class AnswerFailureHandler implements MessageHandler {
	final DetailSecKillAnswerView view;
	
	public AnswerFailureHandler(DetailSecKillAnswerView av) {
		this.view = av;
	}

	@Override
	public void handleMessage(int arg1) {
		DetailSecKillAnswerView.hideLoading(view);
		
		DetailSecKillAnswerView.setSubmitting(view,false);

		switch (arg1) {
		// Code -5 also shows a busy, retry-later message before forwarding the code.
		case -5: {
			DetailSecKillAnswerView.showMessage(view,"小二很忙，系统很累，请稍后重试!");
			if(DetailSecKillAnswerView.getResultHandler(view)!=null){
				DetailSecKillAnswerView.getResultHandler(view).handleMessage(arg1);
			}
			break;
		}
		default:{
			if(DetailSecKillAnswerView.getResultHandler(view)!=null){
				DetailSecKillAnswerView.getResultHandler(view).handleMessage(arg1);
			}
			break;
		}
		}

	}

}
