/*
 * Keeps the in-memory list of conversations for one account, ordered newest first by latest
 * message time, and mirrors changes into the conversation and message tables through WxDataAccess.
 * conversationIds records which ids are listed; updateConversation, mergeConversations and
 * removeConversation change it alongside the list, while add touches only the list.
 * loadConversations reads stored rows and posts them to ConversationsUpdater on the main thread,
 * which replaces both collections. The other mutators then adjust the list in place and call
 * notifyItemUpdated so the single registered listener can refresh.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ConversationManager3 implements Conversation.SelfChangeListener{
    /**
     * Package-private so ConversationsUpdater can clear and refill it together with the list.
     */
    Set<String> conversationIds = new HashSet<String>();
    List<Conversation> conversations = new ArrayList<Conversation>();
    private ConversationListener listener;

    private WxAccount imContext;
    private ContactManager3 contactManager;
    private AccountState wxContext;
    private Context context;
    /**
     * Bound to the main looper, so runnables posted here run on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public ConversationManager3(Context context,WxAccount imContext) {
        this.imContext = imContext;
        this.wxContext = imContext.getWXContext();
        this.context = context;
        this.contactManager = imContext.getContactManager();
    }

    public interface ConversationListener {
        void onItemUpdated();

        void onItemLoaded();
    }

    public void setListener(ConversationListener listener) {
        this.listener = listener;
    }

    public void removeListener() {
        this.listener = null;
    }

    protected void notifyItemUpdated() {
        if (listener != null) {
            listener.onItemUpdated();
        }
    }

    public List<Conversation> getList() {
        return conversations;
    }

    /**
     * Clears the temp flag. A new id is inserted into the database and added at its time-sorted
     * place. For a known id, the old list entry is removed, this object is re-added at its sorted
     * place, and then its row is updated. When the id is known but the list is empty, only the row
     * is updated.
     */
    public void updateConversation(BaseConversation conversation) {
        conversation.setTemp(false);
        if(conversationIds.add(conversation.getConversationId())) {
            conversation.insertToDB();
         //只有不存在时才添加
            add(conversation);
        } else {
        	if(conversations.size() > 0) {
	        	for(int i = 0, size = conversations.size(); i<size; i++) {
	        		Conversation temp = conversations.get(i);
	        		if(temp.getConversationId().equals(conversation.getConversationId())) {
	        			conversations.remove(i);
	        			break;
	        		}
	        	}
	        	add(conversation);
        	}
			conversation.updateToDB();
        }
        notifyItemUpdated();
    }

  

    /**
     * Inserts before the first entry whose latest time is strictly older, so the list stays newest
     * first and ties go after existing entries: with times 50, 30, 10, a new 30 lands at index 2,
     * before 10.
     */
    public void add(Conversation conversation) {
        // Becomes true when the loop inserts the item; if it stays false, the item is appended at
        // the end.
        boolean notAdded = false;
        for (int i = 0, size = conversations.size(); i < size; i++) {
            Conversation temp = conversations.get(i);
            if (conversation.getLatestTime() > temp.getLatestTime()) {
                conversations.add(i, conversation);
                notAdded = true;
                break;
            }
        }
        if (!notAdded) {
            conversations.add(conversation);
        }
    }

    /**
     * Linear scan by id; returns null when the id is not listed.
     */
    public Conversation getConversation(String conversationId) {
        for (Conversation conversation : conversations) {
            if (conversation.getConversationId().equals(conversationId)) {
                return conversation;
            }
        }
        return null;
    }

  

    /**
     * Drops the id from the set first. If the id is listed, it removes the entry, notifies,
     * deletes the conversation row and deletes all of that conversation's message rows for this
     * account. The loop breaks right after the removal, so the shifted indices and stale size are
     * never used.
     */
    public void removeConversation(String conversationId) {
        conversationIds.remove(conversationId);
        Conversation model;
        for (int i = 0, size = conversations.size(); i < size; i++) {
            model = conversations.get(i);
            if (model.getConversationId().equals(conversationId)) {
                conversations.remove(i);
                notifyItemUpdated();
                // 移除db
                ((BaseConversation)model).deleletFromDB();
                // 删除聊天记录
                WxDataAccess.deleteValue(
                        context,
                        WxMessageContract.MessageColumns.CONTENT_URI,
                        wxContext.getID(), "conversationId=?", new String[]{model.getConversationId()});
                break;

            }
        }
    }
    
  

    /**
     * Clears memory and notifies before deleting every conversation row and message row of the
     * account, so the listener already sees an empty list.
     */
    public void removeAllConversation() {
        conversationIds.clear();
        conversations.clear();
        notifyItemUpdated();
        WxDataAccess.deleteValue(context, ConversationContract.Conversation.CONTENT_URI,
                wxContext.getID(), null, null);
        WxDataAccess.deleteValue(context, WxMessageContract.MessageColumns.CONTENT_URI, wxContext.getID(), null, null);
    }

  

    /**
     * Queries on the calling thread and posts the result to the main thread, where
     * ConversationsUpdater replaces the list and id set wholesale.
     */
    public void loadConversations() {
        final List<BaseConversation> list = new ArrayList<BaseConversation>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(
                    Uri.withAppendedPath(ConversationContract.Conversation.CONTENT_URI,
                            wxContext.getID()), null, null, null,
                    "top desc,messageTime desc limit " + 0 + "," + 1000);
            ConversationModel model;
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    model = new ConversationModel(cursor);
                    // Only P2P rows become conversations; rows of other types are dropped.
                    if(model.getConversationType() == ConversationType.P2P) {
                    	String strConversationId=model.getConversationId();
                    	// This one fixed conversation id is skipped entirely.
                    	if("cnhhupan\u65fa\u4fe1\u56e2\u961f".equals(strConversationId)){
                    		
                    	}else{
                    		String contactId=AccountUtils.getMainAccouintId(strConversationId);
                        	BaseContact contact=contactManager.getContact(contactId);
                        	// A conversation is kept when its contact is unknown or not blocked,
                        	// so conversations with blocked contacts are left out.
                        	if(contact==null||!contact.isBlocked()){
                        		list.add(new P2PConversationImpl(imContext, this, model,context));
                        	}
                    	}
                    }
                    cursor.moveToNext();
                }
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
       
        
        	// Posted even when the list is empty, so the in-memory list is always reset to match
        	// storage.
        	handler.post(new ConversationsUpdater(this, list));
        
    }
    
  

    /**
     * Builds P2P conversations for ids not yet listed, inserts each into the database, then merges
     * them into the newest-first list. The result stays ordered only when the incoming list is
     * itself newest first.
     */
    public void mergeConversations(List<ConversationModel> list) {
        if(list != null && list.size() > 0) {
            int pos = 0;
            int pos1 = 0;
            List<Conversation> tempList = new ArrayList<Conversation>();
            int size = list.size();
            for(int i=0;i<size;i++) {
                ConversationModel model = list.get(i);
                if(model.getConversationType() == ConversationType.P2P) {
                    BaseConversation conversation = new P2PConversationImpl(imContext, this, model,context);
                    //过滤没必要的临时会话
                    if(getConversation(model.getConversationId()) == null && conversation != null) {
                        tempList.add(conversation);
                        conversation.insertToDB();
                    }
                }
            }
            size = tempList.size();
            int tempCount = 0;
            if(size>0) {
                tempCount= conversations.size();
                // Walks the current list and, before each entry, inserts every pending item whose
                // time is not older, advancing pos and tempCount past each insert. Example: with a
                // list of 100, 50 and pending items 80, 20, the 80 goes before 50, giving 100, 80,
                // 50; the 20 is left for the tail loop.
                while(pos < tempCount) {
                    Conversation model = conversations.get(pos);
                    while(pos1 < size) {
                        Conversation tempModel = tempList.get(pos1);
                        if (model.getLatestTime() > tempModel.getLatestTime()) {
                            break;
                        } else {
                            conversations.add(pos, tempModel);
                            conversationIds.add(tempModel.getConversationId());
                            pos++;
                            tempCount++;
                            pos1++;
                        }
                    }
                    //临时会话已经按时间放入会话列表了，放入剩下的
                    if(pos1 == size) {
                        break;
                    }
                    pos++;
                }
            }
            //如果会话列表遍历完了,临时会话的时间还要比所有的旧
            if(pos1<size) {
                for(int i=pos1;i<size;i++) {
                    Conversation baseConversation = tempList.get(i);
                    conversations.add(baseConversation);
                    conversationIds.add(baseConversation.getConversationId());
                }
            }
            notifyItemUpdated();
        }
    }
    
  

    /**
     * Ignores messages with empty content and messages older than the conversation's latest time.
     * Otherwise it sets the preview text through ChatUtils, writes the row, and then advances the
     * model's message time if the message is newer. The listener is notified in every case.
     */
    public void updateContent(String conversationId, MessageContent message) {
        Conversation conversation = getConversation(conversationId);
        if (conversation != null && conversation instanceof BaseConversation && !TextUtils.isEmpty(message.getContent())
                && conversation.getLatestTime() <= message.getTime()) {
            ConversationModel model = ((BaseConversation) conversation).getConversationModel();
            model.setContent(ChatUtils.getContent(message, conversation.getConversationType(), context));
            ((BaseConversation) conversation).updateToDB();

            ConversationModel dbconversation = ((BaseConversation) conversation).getConversationModel();
            if (dbconversation != null) {
                if (dbconversation.getLatestTime() < message.getTime()) {
                    dbconversation.setMessageTime(message.getTime());
                }
            }
        }
        notifyItemUpdated();
    }

    /**
     * Routes a conversation's own add and remove events back through the manager, so the list, the
     * id set and the database are changed by the same code paths.
     */
    @Override
    public void onSelfAdded(Conversation conversation) {
        updateConversation((BaseConversation) conversation);
    }

    @Override
    public void onSelfRemoved(Conversation conversation) {
        removeConversation(conversation.getConversationId());
    }
}
