/*
 * Runnable that calls MessageDispatcher.dispatchPush for its dispatcher, so a push dispatch can be
 * handed to a handler or executor.
 */
package unnamed;

import com.alibaba.mobileim.channel.MessageDispatcher;

public class PushDispatchTask
        implements Runnable
{
    final MessageDispatcher dispatcher;
    
    public PushDispatchTask(MessageDispatcher dispatcher)
    {
        this.dispatcher = dispatcher;
    }
    
    public void run()
    {
        MessageDispatcher.dispatchPush(this.dispatcher);
    }
}
