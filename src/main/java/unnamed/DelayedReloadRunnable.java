/*
 * Posted by onItemUpdated one second ahead; it calls the adapter's async load unless the adapter
 * has been cleared by then.
 */
package unnamed;

class DelayedReloadRunnable implements Runnable {

    final ConversationFragment owner;
    
    DelayedReloadRunnable(ConversationFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        if(owner.adapter != null) {
            owner.adapter.loadAsyncTask();
        }
    }
    
}
