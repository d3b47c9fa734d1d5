/*
 * Posted by ConversationFragment to start the adapter's async load later, skipping it if
 * onDestroyView already cleared the adapter.
 */
package unnamed;

class DelayedLoadRunnable implements Runnable {

    final ConversationFragment owner;
    
    DelayedLoadRunnable(ConversationFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        if(owner.adapter != null) {
            owner.adapter.loadAsyncTask();
        }
    }
    
}
