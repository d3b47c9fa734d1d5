/*
 * Enables the given view when run; ConversationFragment posts it one second after disabling the
 * refresh button.
 */
package unnamed;

import android.view.View;

class EnableViewRunnable2 implements Runnable {

    final ConversationFragment fragment;
    final View view;
    
    EnableViewRunnable2(ConversationFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }
    
    @Override
    public void run() {
        view.setEnabled(true);
    }

}
