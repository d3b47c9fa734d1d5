/*
 * Handles the positive button of a DialogTask dialog. It first records a statistics call chosen by
 * the dialog message, tagged with the app id and current trade number, and then dispatches the
 * task's positive events.
 */
package unnamed;

import android.content.DialogInterface;

import com.alipay.android.app.pay.GlobalConstant;

class ExitConfirmClickListener implements DialogInterface.OnClickListener {
	final DialogTask task;
	ExitConfirmClickListener(DialogTask task){
		this.task = task;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {

		// The two quit-payment prefixes log UC_JJ_13 and the no-network prefix logs UC_JJ_14. A
		// null or other message logs nothing but still dispatches.
		if (task.message!=null&&(task.message.startsWith("确定退出支付") || task.message.startsWith("是否放弃付款"))) {
			StatisticsUtils.UC_JJ_13(GlobalConstant.APPID,
					AppEnvironment.getInstance().getTradeNo());
		} else if (task.message!=null&&task.message.startsWith("不能连接到网络")) {
			StatisticsUtils.UC_JJ_14(GlobalConstant.APPID,
					AppEnvironment.getInstance().getTradeNo());
		}

		task.adapter.dispatchEvents(task. positiveEvents);
	}
}
