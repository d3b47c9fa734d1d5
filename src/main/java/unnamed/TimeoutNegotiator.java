/*
 * Chooses a timeout value that differs from those of other processes listening on the same
 * broadcast action. updateTimeout stores a value and registers a receiver that appends it to other
 * parties' negotiation broadcasts. requestTimeout sends this party's own ordered broadcast, and
 * the collected list comes back to handleResult, which picks the first free slot. The chosen value
 * lives in a static field shared by every instance in the process.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.alibaba.mobileim.channel.IMChannel;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

public class TimeoutNegotiator {

	private static final String TAG = TimeoutNegotiator.class.getSimpleName();
	private static long STEP_MS = 1 *1000;
	private static long BASE_MS = 2 *1000;
	/**
	 * Holds 0 until updateTimeout or handleResult sets it.
	 */
	static AtomicLong  timeoutValue = new AtomicLong();
	String token;
	private BroadcastReceiver receiver = new TimeoutResultAppender(this);

	public static long getCurrentTimeout(){
		return timeoutValue.get();
	}

	/**
	 * 获得默认值
     */
	public static long timeoutFor(int qtype){
		// Query types 3 and 8 give 2 * 1000, type 2 gives 1 * 1000, and every other type gives 3 *
		// 1000.
		if(qtype==3
                || qtype==8){
			return 2 *1000;
		}

		if(qtype==2){
			return 1 *1000;
		}
		return 3 * 1000;
	}
	
	public void updateTimeout(long timeoutMs,Context context){
		timeoutValue.set(timeoutMs);
		registerReceiver(context);
	}
	public void requestTimeout(Context context){
		TimeoutResultReader resultReader = new TimeoutResultReader(this);
		TaskExecutor2.getInstance().doAsyncRun(new OrderedBroadcastTask(this,context, resultReader));
	}

	
	private void registerReceiver(Context context){
		if(context!=null){
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.alibaba.mobileim.action_TimeOutNegotiator");
			context.registerReceiver(receiver, filter);
		}
	}
	void handleResult(String result){
		if(IMChannel.DEBUG){
			Logger3.d(TAG, "handleResult result="+result);
		}
		if(TextUtils.isEmpty(result)){
			timeoutValue.set(BASE_MS); 
			return;
		}
		Set<Long> numSet = new HashSet<>();
		// For example, the result 2000.3000.x parses to {2000, 3000} with x skipped, and the loop
		// below then settles on 4000.
		String[] tokens = result.split("\\.");
		for(String token : tokens){
			try{
				long num = Long.valueOf(token);
				numSet.add(num);
			}catch(NumberFormatException e){
				continue;
			}
		}
		// pick the first value from the base upwards that no other party uses
		long prevValue = BASE_MS; 
		while(numSet.contains(prevValue)){
			prevValue+= STEP_MS;
		}
		timeoutValue.set(prevValue);
	}

}
