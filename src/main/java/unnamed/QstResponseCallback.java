/*
 * Parses the question and stock response into manager.seckillQst and reports one status code to
 * the manager's API base. It sends -100 on request failure and -4 when the body can't be parsed.
 * It sends -1 before the start, -2 with no stock, 0 when there is no question yet and 1 when the
 * question is ready.
 */
package unnamed;

import android.taobao.apirequest.ApiResult;
import android.taobao.util.StringUtils;

import com.alibaba.fastjson.JSON;

class QstResponseCallback implements ApiCallback {
	final SecKillManager manager;

	QstResponseCallback(SecKillManager manager) {
		this.manager = manager;
	}

	@Override
	public void onFaild(Object obj) {
		manager.callback.handleMessage(-100);
	}

	@Override
	public void onSucess(Object obj) {
		try {
			ApiResult result = (ApiResult) obj;
			String json = new String(result.getBytedata());
			manager.seckillQst = JSON.parseObject(json,SeckillStockInfo.class);
		} catch (Exception e) {
			// Any parse or cast failure clears the stored info, so the -4 branch runs.
			manager.seckillQst = null;
			e.printStackTrace();
		}

		if (manager.seckillQst != null) {
			// startTime stays -1 until handleDynamicDetail parses a start time. The sale counts as
			// started only after that, and only when the server's now is later.
			boolean start = manager.startTime > 0 && manager.seckillQst.getNow() > manager.startTime;

			if (start) {
				if (manager.seckillQst.getStock() > 0) {
					if (StringUtils.isEmpty(manager.seckillQst.getQst())) {
						// With stock but no question, the stock request is sent with an empty
						// answer, and ForwardingResultHandler relays its result to the API base.
						manager.fetchSeckillQst("", new ForwardingResultHandler(this));
						manager.callback.handleMessage(0);
					} else {
						manager.callback.handleMessage(1);
					}
				} else {
					manager.callback.handleMessage(-2);
				}
			} else {
				manager.callback.handleMessage(-1);
			}
		} else {
			manager.callback.handleMessage(-4);
		}
	}
}
