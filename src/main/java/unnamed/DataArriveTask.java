/*
 * A Runnable that passes an ApiResult to the owner's staticDataListener through onDataArrive, with
 * null as the first argument, so the result arrives on whichever thread runs it.
 */
package unnamed;

import android.taobao.apirequest.ApiResult;

import com.taobao.sdk.seckill.utils.BusinessUtil$1;

public class DataArriveTask implements Runnable {
	final BusinessUtil$1 owner;
    final ApiResult result;

    public DataArriveTask(BusinessUtil$1 owner, ApiResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
    	owner.staticDataListener.onDataArrive(null, result);
    }
}
