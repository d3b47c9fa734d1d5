/*
 * Receiver registered by updateTimeout that adds this process's current timeout to each passing
 * negotiation broadcast, except the one this negotiator sent itself.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

class TimeoutResultAppender extends BroadcastReceiver{
	final TimeoutNegotiator negotiator;
	
	TimeoutResultAppender(TimeoutNegotiator negotiator){
		this.negotiator = negotiator;
	}
	
	  @Override
      public void onReceive(Context context, Intent intent) {
          if (intent != null) {

              String resultData = getResultData();
              // The result data starts as the sender's token, so a match means the broadcast is
              // this negotiator's own and nothing is appended.
              if(!TextUtils.isEmpty(resultData)&&resultData.equals(negotiator.token)){

              }else{
                  Bundle resultExtras = getResultExtras(true);
                  String result = resultExtras.getString("extra_data_timeout");
                  // Values are joined with dots: extras holding 2000 plus a local 3000 become
                  // 2000.3000, and with no extras the local value stands alone.
                  result= TextUtils.isEmpty(result)?TimeoutNegotiator.timeoutValue.get()+"":result+"."+TimeoutNegotiator.timeoutValue.get();
                  resultExtras.putString("extra_data_timeout", result);
                  setResultExtras(resultExtras);
              }

          }
      }
}
