/*
 * Deletes the conversation at the position captured when the delete button was clicked, once the
 * row's slide-out animation has finished.
 */
package unnamed;

import android.view.View;

class RemoveAnimationListener implements SlideOutAnimator.AnimationFinishListener {
    final ConversationListAdapter adapter;
    final int position;

    RemoveAnimationListener(ConversationListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onAnimationFinished(View view) {
        adapter.deleteConversation(position);
        return false;
    }

}
