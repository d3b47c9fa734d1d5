/*
 * Broadcast receiver that hands each received intent and its context to
 * MessageDispatcher.handleBroadcast for the dispatcher it was built with; it does no filtering of
 * its own.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.mobileim.channel.MessageDispatcher;

public class DispatchReceiver
extends BroadcastReceiver
{
  final MessageDispatcher dispatcher;

  public DispatchReceiver(MessageDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }

  public void onReceive(Context context, Intent intent)
  {
    MessageDispatcher.handleBroadcast(this.dispatcher, context, intent);
  }
}
