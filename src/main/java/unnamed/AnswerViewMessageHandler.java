/*
 * Routes status codes for an answer view. Code -6 is ignored and 2 only finishes the view's
 * activity. Every other code goes to the application callback first, then the activity finishes.
 */
package unnamed;

import com.taobao.sdk.seckill.TaobaoDetailSeckillAnswerView;

public class AnswerViewMessageHandler implements MessageHandler {
	final TaobaoDetailSeckillAnswerView view;

	public AnswerViewMessageHandler(TaobaoDetailSeckillAnswerView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(int msg) {
		switch (msg) {
		case -6:
			break;
		default:
			SecKillManager.getInstance().getApplicationInfoCallback().handleMessage(msg);
			// falls through: every forwarded message also closes the view
		case 2:
			TaobaoDetailSeckillAnswerView.getActivity(view).finish();
			break;
		}
	}
}
