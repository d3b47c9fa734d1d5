/*
 * A per-executor LIFO work queue. Messages are pushed onto a Stack, and one worker thread, started
 * in the constructor, pops them newest first and passes each one to the executor. queueLock guards
 * the stack and the per-bizId lastMessages map, and runLock carries the wait and notify between
 * addMspMessage and the worker. A message with what 1002 is never queued itself; instead it
 * re-queues the last 1001 or 1003 message stored for its bizId. Popping a 1015 or 1006 message
 * removes every other queued message with that bizId.
 */
package unnamed;

import android.util.SparseArray;

import java.util.Iterator;
import java.util.Stack;

public class MessageQueue {
    private MessageExecutor executor;
    private Object runLock = new Object();
    private Object queueLock = new Object();
    /**
     * Cleared by setRunState. A worker blocked in wait only sees the change after the next
     * addMspMessage notify.
     */
    private boolean running = true;

    class WorkerThread extends Thread {
        @Override
        public void run() {
            // The worker blocks while the stack is empty until addMspMessage notifies it, then
            // pops until the stack is empty.
            while (MessageQueue.this.running) {
                synchronized (MessageQueue.this.runLock) {
                    try {
                        // Checking and waiting under runLock means a push cannot be missed.
                        // addMspMessage notifies under runLock after pushing, so the notify either
                        // happens before this check sees a non-empty stack or after the worker has
                        // started waiting.
                        if (isQueueEmpty()) {
                            MessageQueue.this.runLock.wait();
                        }
                    } catch (InterruptedException e) {
                        LogUtils.printExceptionStackTrace(e);
                    }
                }
                // The flag is checked again after waking, so a queue that was stopped does not
                // execute what was just added.
                if (!MessageQueue.this.running) {
                    break;
                }
                // Holds the bizId of the last popped message, so a thrown error is reported
                // against that trade.
                int bizID = -1;
                try {
                    if (executor != null) {
                        while (!isQueueEmpty()) {
                            MspMessage msg = null;
                            // Only this worker removes from the stack, so the non-empty check just
                            // above still holds when pop runs.
                            synchronized (queueLock) {
                                msg = messages.pop();
                                // The purge runs inside queueLock because it iterates the stack
                                // while producers may be pushing. It runs before execute, so it
                                // clears queued messages for this bizId before the terminal
                                // message is handled.
                                bizID = msg.bizId;
                                // 移除队列中的所有，in such bizid , the exit msg
                                removeExitMessages(msg.bizId, msg.what);
                            }
                            if (msg != null) {
                                // Runs outside queueLock, so new messages can be added while a
                                // long execute is in progress.
                                executor.execute(msg);
                                if (msg.type != 13) {
                                    // The message is saved only after execute returns normally,
                                    // replacing any earlier message for the same bizId. A later
                                    // 1002 message pushes this same object again.
                                    if ((msg.what == 1001)
                                            || (msg.what == 1003)) {
                                        synchronized (queueLock) {
                                            MessageQueue.this.lastMessages.put(
                                                    msg.bizId, msg);
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Throwable e) {
                    // A throw ends the current drain, and the worker resumes with what remains.
                    // The error goes to the last popped bizId, or -1 if nothing was popped.
                    try {
                        LogUtils.printExceptionStackTrace(e);
                        ExceptionHelper.sendUiMsgWhenException(bizID, e);
                    } catch (Throwable t) {
                        // Guards the reporting step itself, so a failure while reporting cannot
                        // end the worker thread.
                        LogUtils.printExceptionStackTrace(t);
                    }
                }
            }
        }
    }

    private WorkerThread worker;
    private Stack<MspMessage> messages;
    private SparseArray<MspMessage> lastMessages;

    public MessageQueue(MessageExecutor executor) {
        messages = new Stack<MspMessage>();
        lastMessages = new SparseArray<MspMessage>();
        this.executor = executor;
        if (worker == null) {
            worker = new WorkerThread();
            StringBuilder stringBuilder = new StringBuilder();
            // executor must be non-null, because its class name is read here to name the thread.
            stringBuilder.append(executor.getClass().getSimpleName())
                    .append("- thread");
            worker.setName(stringBuilder.toString());
            // Started last, after the stack, map and executor are assigned, so the worker sees
            // them initialized.
            worker.start();
        }
    }

    public void addMspMessage(MspMessage message) {
        synchronized (queueLock) {
            // Example: after a 1001 message for bizId 7 has executed, adding a 1002 message for
            // bizId 7 pushes that 1001 object again. If nothing is stored for bizId 7, the 1002 is
            // dropped.
            if (message.what == 1002) {
                MspMessage last = lastMessages.get(message.bizId);
                if (last != null)
                {
                    messages.add(last);
                }
            } else {
                messages.add(message);
            }
        }

        // Notifies after releasing queueLock. The notify happens even when the message was
        // dropped, and the worker then just re-checks the stack.
        synchronized (runLock) {
            runLock.notifyAll();
        }
    }

    public void setRunState(boolean running) {
        this.running = running;
    }

    /**
     * 在交易出现异常或者已经得到结果后，移除所有之前task中此bizID保留的信息。
     *
     * @param bizId 交易的bizID
     * @param type  消息的what
     */
    private void removeExitMessages(int bizId, int type) {

        // Only 1015 and 1006 trigger the purge. Example: popping a 1015 for bizId 3 while the
        // stack holds a 1001 for bizId 3 and a 1000 for bizId 5 removes only the 1001.
        if (type != 1015 && type != 1006) {
            // no action.
            return;
        }

        // The caller must hold queueLock, because iterator removal on the Stack is not guarded
        // here.
        Iterator<MspMessage> messageIterator = messages.iterator();
        if (messageIterator != null) {
            while (messageIterator.hasNext()) {
                MspMessage msg = messageIterator.next();
                if (msg.bizId == bizId) {
                    messageIterator.remove();
                    LogUtils.d(getClass().getName()
                            + " handleExitMsg  " + msg.toString());
                }
            }
        }
    }

    /**
     * Returns a snapshot taken under queueLock. Producers may push right after it, but only the
     * worker ever removes.
     */
    private boolean isQueueEmpty() {
        boolean empty = false;
        synchronized (queueLock) {
            empty = messages.isEmpty();
        }
        return empty;
    }
}
