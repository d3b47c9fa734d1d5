/*
 * Starts one timeout negotiation round. It sets a fresh random token on the negotiator, then sends
 * an ordered broadcast whose initial result data is that token, and the given receiver collects
 * the final result.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.UUID;

class OrderedBroadcastTask implements Runnable{
	
	final TimeoutNegotiator negotiator;
	final Context context;
	final BroadcastReceiver resultReceiver;
	
	OrderedBroadcastTask(TimeoutNegotiator negotiator,Context context,BroadcastReceiver resultReceiver){
		this.negotiator = negotiator;
		this.context = context;
		this.resultReceiver = resultReceiver;
	}

	@Override
	public void run() {
		// Must be set before sending, so this process's TimeoutResultAppender can recognise its
		// own broadcast and skip it.
		negotiator.token = UUID.randomUUID().toString();
		Intent intent = new Intent("com.alibaba.mobileim.action_TimeOutNegotiator");
		
		context.sendOrderedBroadcast(intent, null, resultReceiver, null, Activity.RESULT_OK, negotiator.token, null);
		
	}
	
}
