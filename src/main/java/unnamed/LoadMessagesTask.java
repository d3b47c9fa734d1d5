/*
 * Loads one page of older messages for a ConversationMessageList off the main thread and merges it
 * on the main thread. doInBackground calls loadMessagesFromDb, which advances the list's
 * oldestTime and key caches. onPostExecute labels the page, prepends it to messages, notifies
 * listeners and reports success.
 */
package unnamed;

import android.os.AsyncTask;

import java.util.LinkedList;
import java.util.List;

class LoadMessagesTask extends AsyncTask {

    final ConversationMessageList conversation;

    final ResultCallback2         callback;

    final int                     pageSize;

    private List<ChatMessage>     loadedMessages;

    LoadMessagesTask(ConversationMessageList conversation, ResultCallback2 cb, int pageSize) {
        super();
        this.conversation = conversation;
        this.callback = cb;
        this.pageSize = pageSize;
        this.loadedMessages = new LinkedList<>();
    }

    @Override
    protected Object doInBackground(Object[] vargs) {
        return loadMessagesInBackground((Void[]) vargs);
    }

    @Override
    protected void onPostExecute(Object result) {
        notifyLoaded((Integer) result);
    }

    @Override
    protected void onPreExecute() {
        if (callback != null) {
            callback.onProgress(0);
        }
        super.onPreExecute();
    }

    // Load local messages ,not update uiConversation
    protected Integer loadMessagesInBackground(Void... params) {
        loadedMessages = conversation.loadMessagesFromDb(pageSize);
        return loadedMessages.size();
    }

    protected void notifyLoaded(Integer result) {
        int pos = conversation.messages.size();

        // Labels start from 0 within the page, so the page's last label is not compared with the
        // messages already shown.
        long ltime = 0;
        for (ChatMessage cm : loadedMessages) {
            ltime = conversation.updateTimeVisible(cm, ltime);
        }
        
        conversation.messages.addAll(0, loadedMessages);
        
        for (ConversationMessageList.MessageListener ml : conversation.listeners) {
            // A short page, fewer than pageSize, tells each listener there is nothing older.
            if (loadedMessages.size() < pageSize) {
                Logger3.d(ConversationMessageList.TAG, "listener.onNoMoreMessage() 已经下拉到底");
                ml.onNoMoreMessage();
            }

            ml.onItemChanged();
        }

        if (callback != null) {
            // onSuccess receives the list size from before the page was prepended.
            callback.onSuccess(pos);
        }

        super.onPostExecute(result);
    }
}
