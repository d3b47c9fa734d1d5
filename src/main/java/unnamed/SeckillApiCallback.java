/*
 * Turns the ApiResult of a seckill stock query into a status code for the MessageHandler and
 * stores the parsed SeckillStockInfo in the manager's detailKey. On success it checks timing
 * first, then sku, then stock. When it reports 2, it first copies timk and timkn into the
 * manager's seckillQst. On failure it sends -6 or -5.
 */
package unnamed;

import android.taobao.apirequest.ApiResult;
import android.taobao.util.StringUtils;

import com.alibaba.fastjson.JSON;

class SeckillApiCallback implements ApiCallback {
	final SecKillManager context;
	final MessageHandler messageHandler;

	SeckillApiCallback(SecKillManager context, MessageHandler messageHandler) {
		this.context = context;
		this.messageHandler = messageHandler;
	}

	@Override
	public void onSucess(Object obj) {
		try {
			ApiResult result = (ApiResult) obj;
			// Bytes are decoded with the platform default charset. A bad cast or a parse error is
			// caught below, which leaves detailKey null and sends -4.
			context.detailKey = JSON.parseObject(new String(result.getBytedata()), SeckillStockInfo.class);
		} catch (Exception e) {
			context.detailKey = null;
			e.printStackTrace();
		}

		if (context.detailKey != null) {
			// Needs a positive startTime and a server now later than it, or -1 is sent. For
			// example, startTime 1000, now 1500, sku 0, stock 3 and an empty qstItem id give 2; a
			// non-empty id gives -3; stock 0 gives -2.
			if (context.startTime > 0 && context.detailKey.getNow() > context.startTime) {
				if (context.detailKey.getSku() > 0) {
					context.seckillQst.setTimk(context.detailKey.getTimk());
					context.seckillQst.setTimkn(context.detailKey.getTimkn());
					if (messageHandler != null) {
						messageHandler.handleMessage(2);
					}
				} else if (context.detailKey.getStock() > 0) {
					if (StringUtils.isEmpty(context.qstItem.getId())) {
						context.seckillQst.setTimk(context.detailKey.getTimk());
						context.seckillQst.setTimkn(context.detailKey.getTimkn());
						if (messageHandler != null) {
							messageHandler.handleMessage(2);
						}
					} else {
						if (messageHandler != null) {
							messageHandler.handleMessage(-3);
						}
					}
				} else {
					if (messageHandler != null) {
						messageHandler.handleMessage(-2);
					}
				}
			} else {
				if (messageHandler != null) {
					messageHandler.handleMessage(-1);
				}
			}
		} else {
			if (messageHandler != null) {
				messageHandler.handleMessage(-4);
			}
		}

	}

	@Override
	public void onFaild(Object obj) {
		ApiResult result = (ApiResult) obj;
		// Result code 204 or 302 gives -6, which AnswerViewMessageHandler ignores; any other code
		// gives -5. Here a non-ApiResult obj throws, unlike in onSucess.
		if (204 == result.getResultCode() || 302 == result.getResultCode()) {
			if (messageHandler != null) {
				messageHandler.handleMessage(-6);
			}
		} else {
			if (messageHandler != null) {
				messageHandler.handleMessage(-5);
			}
		}
	}

}
