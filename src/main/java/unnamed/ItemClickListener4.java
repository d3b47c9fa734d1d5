/*
 * Routes clicks from conversation rows to ConversationListAdapter: content clicks open the
 * conversation and delete-button clicks start its removal animation, using the Integer position
 * tag that getView stored on the view.
 */
package unnamed;

import com.taobao.apad.R;
import android.view.View;

class ItemClickListener4 implements View.OnClickListener {
    final ConversationListAdapter adapter;

    ItemClickListener4(ConversationListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.chatlist_item_content:
                adapter.openConversation(((Integer)view.getTag()).intValue());
                break;
            case R.id.home_menu_delete:
                adapter.removeItemWithAnimation(((Integer)view.getTag()).intValue());
                break;
        }
    }
}
