/*
 * Final receiver of this negotiator's ordered broadcast. It reads the dot-joined timeouts gathered
 * by other receivers, or null if none were added, and hands them to handleResult.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class TimeoutResultReader extends BroadcastReceiver{
	final TimeoutNegotiator negotiator;
	
	TimeoutResultReader(TimeoutNegotiator negotiator){
		this.negotiator = negotiator;
	}
	
	  @Override
      public void onReceive(Context context, Intent intent) {
         
      	Bundle resultExtras = getResultExtras(true);
          String result = resultExtras.getString("extra_data_timeout");
          negotiator.handleResult(result);
      }
	
	
}
