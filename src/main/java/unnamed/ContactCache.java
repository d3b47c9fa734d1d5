/*
 * Keeps an account's contacts in memory, split into friends, blacklisted and strangers maps keyed
 * by lid, plus a list of contact groups. addItem chooses a contact's map from its blocked flag and
 * type, so changeUserType and changeUserTag remove the contact, change it and add it again to keep
 * it in the right map. initUserInfoMap and initGroups fill the cache from the content provider.
 * getUserinfo and getUserOrSave return a cached contact or create a placeholder.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.mobileim.channel.IMChannel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ContactCache {
	/** 缓存用户列表 */
	private Map<String, ContactImpl> friends = new ConcurrentHashMap<String, ContactImpl>();
	private Map<String, ContactImpl> strangers = new ConcurrentHashMap<String, ContactImpl>();
	/**
	 * Unlike the other two maps, this one keeps blacklisted contacts in insertion order and is not
	 * a concurrent map.
	 */
	private Map<String, ContactImpl> blacks = new LinkedHashMap<String, ContactImpl>();
	private List<ContactGroupInfo> groups = new ArrayList<ContactGroupInfo>();
	private String accountId;
	
	public ContactCache(String accountId){
		this.accountId = accountId;
	}
	
	/**
	 * Counts friends only; blacklisted contacts and strangers are not included.
	 */
	public int size(){
		return friends.size();
	}
	
	public ContactImpl getItem(String id) {
		// Ids matching isCnhHupanUserId are rewritten through getShortUserID and addCnTaobaoPrefix
		// before the lookup; removeItem and the other lookups use the id as given.
		if (AccountUtils.isCnhHupanUserId(id)) {
			id = AccountUtils.addCnTaobaoPrefix(AccountUtils.getShortUserID(id));
		}
		ContactImpl contact = null;
		// Lookup order is friends, then blacklist, then strangers; the first hit wins.
		contact = friends.get(id);
		if(contact == null){
			contact = blacks.get(id);
			
		}
		if(contact == null){
			contact = strangers.get(id);
		}
		return contact;
	}
	
	public void addItem(ContactImpl contact) {
		// Here the blocked flag takes precedence, so a blocked contact goes to blacks even when
		// its type is 1.
		if (contact.isBlocked()) {
			blacks.put(contact.getLid(), contact);
		} else {
			if (contact.getType() == 1) {
				friends.put(contact.getLid(), contact);
			} else {
				strangers.put(contact.getLid(), contact);
			}
		}
	}
	public void clear() {
		strangers.clear();
		friends.clear();
		blacks.clear();
	}
	public ContactImpl removeItem(String lid) {
		ContactImpl item = friends.remove(lid);
		if(item == null){
			item = blacks.remove(lid);
		}
		if(item == null){
			item = strangers.remove(lid);
		}
		return item;
	}
	
	public void addItem(List<ContactImpl> items) {
		for (ContactImpl contact : items) {
			// Contacts with a null lid are skipped. Type 1 is checked before the blocked flag, so
			// a blocked type-1 contact lands in friends rather than blacks.
			if (contact.getLid() != null) {
				if (contact.getType() == 1) {
					friends.put(contact.getLid(), contact);
					continue;
				}
				if (contact.isBlocked()) {
					blacks.put(contact.getLid(), contact);
					continue;
				}
				strangers.put(contact.getLid(), contact);
			}
		}
	}
	/**
	 * 如果用户不存在，则构建临时用户。
	 * @param id
	 * @param names
	 * @param soldAccount  为 true 时把新建的用户写入数据库
	 * @return
	 */
	public synchronized ContactImpl getUserOrSave(String id, String names, boolean soldAccount) {
		// A null or empty id returns null without touching the cache.
		if(TextUtils.isEmpty(id)) {
			return null;
		}
		ContactImpl fi = friends.get(id);
		if (fi == null) {
		    fi = blacks.get(id);
		    if (fi == null) {
			    fi = strangers.get(id);
				if (fi == null) {
					fi = new ContactImpl(id);
					// With no name given, the short form of the id becomes the display name.
					if (TextUtils.isEmpty(names)) {
						fi.setUserName(AccountUtils.getShortUserID(id));
					} else {
						fi.setUserName(names);
					}
					fi.generateSpell();
					// The provider row is written under this cache's accountId before the contact
					// is cached.
					if (soldAccount) {
						WxDataAccess.replaceValue(IMChannel.getApplication(),
								CloudContract.User.CONTENT_URI, accountId, fi.getContentValues());
					}
					addItem(fi);
				}
		    }
		}
		return fi;
	}
	
	public void clearCache(){
		strangers.clear();
		friends.clear();
		blacks.clear();
	}
	
	
	/**
	 * 如果用户不存在，则构建临时用户。
	 * @param id
	 * @param names
	 * @return
	 */
	public synchronized ContactImpl getUserinfo(String id, String names) {
		ContactImpl fi = null;
		// Unlike getUserOrSave, new placeholders made here are never written to the provider.
		if (!TextUtils.isEmpty(id)) {
			fi = friends.get(id);
			if (fi == null) {
			    fi = blacks.get(id);
			    if (fi == null) {
				    fi = strangers.get(id);
					if (fi == null) {
						fi = new ContactImpl(id);
						if (TextUtils.isEmpty(names)) {
							fi.setUserName(AccountUtils.getShortUserID(id));
						} else {
							fi.setUserName(names);
						}
						fi.generateSpell();
						addItem(fi);
					}
			    }
			}
		}
		return fi;
	}
	
	public void changeUserType(ContactImpl  user, int type){
		// Removing first matters because the old map may differ from the one addItem picks after
		// the type changes.
		removeItem(user.getLid());
		user.setType(type);
		addItem(user);
	}
	
	public void changeUserTag(ContactImpl  user, int tag){
		removeItem(user.getLid());
		user.setIdTag(tag);
		addItem(user);
	}
	/**
	 * Sets the last profile update time to 0 for every contact in all three maps.
	 */
	public void resetLastUpdateProfileTime(){
		for(Map.Entry<String, ContactImpl> item: friends.entrySet()){
			if(item == null){
				continue;
			}
			ContactImpl contact = item.getValue();
			
			if(contact == null){
				continue;
			}
			contact.setLastUpdateProfile(0L);
		}
		for(Map.Entry<String, ContactImpl> item: blacks.entrySet()){
			if(item == null){
				continue;
			}
			ContactImpl contact = item.getValue();
			
			if(contact == null){
				continue;
			}
			contact.setLastUpdateProfile(0L);
		}
		for(Map.Entry<String, ContactImpl> item: strangers.entrySet()){
			if(item == null){
				continue;
			}
			ContactImpl contact = item.getValue();
			
			if(contact == null){
				continue;
			}
			contact.setLastUpdateProfile(0L);
		}
	}

	/**
	 * 使用注意事项：尽量避免遍历黑名单，时间复杂度 O(n)
	 */
	public Map<String, ContactImpl> getBlacksMaps() {
		// Returns the live map, not a copy, so callers that change it change the cache.
		return blacks;
	}
	/**
	 * 使用注意事项：尽量避免遍历好友，时间复杂度 O(n)
	 */
	public Map<String, ContactImpl> getFriendsMaps() {
		return friends;
	}

	public List<ContactGroupInfo> getGroups() {
		return groups;
	}
	
	public boolean initUserInfoMap(Context context, AccountState state) {
		// Existing entries are not cleared first; loaded contacts are added, or replace an entry
		// with the same lid.
		int offset = 0;
		// Example: 1200 matching rows load as pages of 500, 500 and 200; the third page is short,
		// so the loop stops.
		int rowNumPerTime = 500;
		// set to 0 when a query fails, which ends the loop
		int rowNum = 0;
		Cursor c = null;
		do {
			c = null;
			try {
				c = WxDataAccess.doContentResolverQueryWrapper(
								context, 
								Uri.withAppendedPath(CloudContract.User.CONTENT_URI,
										state.getID()), 
								null, "type!=? AND type!=?", 
								new String[] { "0", "4" }, "_id asc limit " + offset + "," + rowNumPerTime);
				if (c != null) {
					while (c.moveToNext()) {
						String id = c.getString(c.getColumnIndex("userId"));
						if (!TextUtils.isEmpty(id)) {
							ContactImpl fi = new ContactImpl(id);
							fi.setUserinfo(c);
							// One fixed lid is never cached.
							if (!"cnhhupan\u65fa\u4fe1\u56e2\u961f".equals(fi.getLid())) {
								addItem(fi);
							}
						}
					}
					rowNum = c.getCount();
				} else {
					rowNum = 0;
				}
				offset += rowNumPerTime;
			} catch (Exception ex) {
				ex.printStackTrace();
				rowNum = 0;
			} finally {
				if (c != null) {
					c.close();
				}
			}
		} while (rowNum >= rowNumPerTime);

		return size() > 0;
	}
	
	public boolean  initGroups(Context context, AccountState  as){
		// Groups are replaced on each call; a query exception propagates after the cursor is
		// closed.
		groups.clear();
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(Uri.withAppendedPath(CloudContract.WwGroup.CONTENT_URI, as.getID()), null, null, null, null);
			if(cursor != null){
				while(cursor.moveToNext()){
					ContactGroup group = new ContactGroup();
					group.setGroupInfo(cursor);
					groups.add(group);
				}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		
		return !groups.isEmpty();
	}
}
