/*
 * Runs answer-view UI actions on the given looper, chosen by message code. Code 1 shows msg.obj as
 * a toast, 2 cancels the notice, 3 shows loading, 4 ends submitting and forwards code 4 to the
 * result handler, and 5 reveals the retry view. The base dispatch runs before the switch.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.taobao.sdk.seckill.DetailSecKillAnswerView;

public class AnswerMessageHandler extends Handler {
	final DetailSecKillAnswerView view;
	
	public AnswerMessageHandler(DetailSecKillAnswerView av,Looper looper) {
		super(looper);
		this.view = av;
	}

	@Override
	public void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
		switch (msg.what) {
		case 1: {
			DetailSecKillAnswerView.cancelNotice(view);
			// The toast is created once with empty text and then reused, so a new message replaces
			// the text instead of stacking another toast.
			if (DetailSecKillAnswerView.getToast(view) == null) {
				DetailSecKillAnswerView.setToast(view,Toast.makeText(view.getContext(), "", 3000));
			}
			
			DetailSecKillAnswerView.getToast(view).setText(String.valueOf(msg.obj));
			DetailSecKillAnswerView.getToast(view).show();
			DetailSecKillAnswerView.setNoticeShowing(view,false);
			break;
		}
		case 2:{
			DetailSecKillAnswerView.cancelNotice(view);
			break;
		}
		case 3: {
			DetailSecKillAnswerView.showLoading(view);
			break;
		}
		case 4:{
			DetailSecKillAnswerView.setSubmitting(view,false);
			
			if(DetailSecKillAnswerView.getResultHandler(view)!=null){
				DetailSecKillAnswerView.getResultHandler(view).handleMessage(4);
			}
			
			break;
		}
		case 5:{
			view.retryView.setVisibility(View.VISIBLE);
			// Tapping the retry view resubmits through DismissClickListener.
			view.retryView.setOnClickListener(new DismissClickListener(this));
			break;
		}
		default:
			break;
		}
	}


}
