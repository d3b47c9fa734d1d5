/*
 * Concrete contact built from a database row or a profile update, holding names, avatar state,
 * type, group and the pinyin spellings used for search and sorting. setUserinfo(Cursor) loads the
 * persisted columns, including spellings stored as carriage-return-joined strings.
 * setUserinfo(ContactInfo4) applies a profile update and rebuilds the spellings through
 * generateSpell, and getContentValues writes the columns back. Both the cursor loader and
 * generateSpell set firstChar and firstCharEnglish, which BaseContact.compareTo reads, so
 * spellings must be loaded or built before contacts are sorted. The show name is derived from the
 * user id and nickname on every call.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import java.util.ArrayList;

public class ContactImpl extends BaseContact implements Cloneable{
	
	protected String userId;
	protected String nickName;
	protected String headPath;
	protected String selfDesc;
	/**
	 * Full pinyin spellings joined by carriage returns; this is the stored form of pinyins.
	 */
	protected String fullName;
	/**
	 * Initial-letter spellings joined by carriage returns; this is the stored form of
	 * shortPinyins.
	 */
	public String shortName;
	/**
	 * Avatar state: isProfileExists tests for 1, isNeedRequestServer tests for 0, and
	 * setUserinfo(ContactInfo4) writes 1 or 2.
	 */
	protected int hadHead;
	/**
	 * isBlocked tests for 5 and isCnhhupanFriend tests for 1.
	 */
	protected int type;
	protected long groupId;
	protected int wangxingFlag;
	protected String profileName;
	/**
	 * Not written by getContentValues, so it lives only in memory.
	 */
	protected transient int idTag;
	protected long lastUpdateProfile;
	protected int userIdentity;
	protected boolean shouldUpdateIndex;

	protected transient int onlineStatus;
	protected char firstCharacter;

	/**
	 * Either rebuilt by generateSpell or split from fullName; transient, so it is skipped by Java
	 * serialization.
	 */
	protected transient String[] pinyins;
	protected transient String[] shortPinyins;
	private boolean firstCharEnglish;
	/**
	 * Empty until spellings are built or loaded; compareTo collates it.
	 */
	private String firstChar = "";
	private String shopUrl;

	/**
	 * Ids accepted by AccountUtils.isCnhHupanUserId are rebuilt from their short form with the
	 * prefix from addCnTaobaoPrefix; any other id is kept as given.
	 */
	public ContactImpl(String userId) {
		this.userId = AccountUtils.isCnhHupanUserId(userId) ? AccountUtils.addCnTaobaoPrefix(AccountUtils.getShortUserID(userId)) : userId;
	}
	
	/**
	 * Applies a profile update. A null avatar or description keeps the current value, a null
	 * profile name keeps the old one, and identity is replaced only when the new value is
	 * positive. The method ends with generateSpell so the spellings match the current show name.
	 */
	public void setUserinfo(ContactInfo4 info) {
		// Stamped with the local clock on every call, whatever the update contains.
		lastUpdateProfile = System.currentTimeMillis();
		if (info.getAvatarUrl() != null)
			headPath = info.getAvatarUrl();
		if (info.getSelfDesc() != null)
			selfDesc = info.getSelfDesc();
		// 2: avatar still has to be fetched, 1: avatar present
		if(TextUtils.isEmpty(getAvatarPath())){
			hadHead = 2;
		}else{
			hadHead = 1;
		}
		// Unlike the avatar and description, the shop URL is overwritten even when the new value
		// is null.
		shopUrl = info.getShopUrl();
		String profileName = info.getProfileName() != null ? info.getProfileName() : this.profileName;
		// An empty name here falls back to the short user id inside setNameFromProfile.
		setNameFromProfile(profileName);
		if (info.getUserIdentity() > 0)
			userIdentity = info.getUserIdentity();
		generateSpell();

	}

	/**
	 * Loads the cursor's current row; a null cursor leaves the contact unchanged. Spellings come
	 * from the stored strings rather than being regenerated.
	 */
	public void setUserinfo(Cursor cursor) {
		if (cursor != null) {
			nickName = cursor.getString(cursor.getColumnIndex("nickName"));
			headPath = cursor.getString(cursor.getColumnIndex("headPath"));
			shortName = cursor.getString(cursor.getColumnIndex("shortName"));
			selfDesc = cursor.getString(cursor.getColumnIndex("selfDesc"));
			if (shortName != null) {
				// For example, a shortName of zs, a carriage return and zx splits into zs and zx,
				// which gives firstChar z.
				shortPinyins = shortName.split("\r");
				// If the first short spelling is empty, firstChar and firstCharEnglish keep their
				// previous values.
				if (shortPinyins != null && shortPinyins.length > 0 && !TextUtils.isEmpty(shortPinyins[0])) {
					char c = shortPinyins[0].charAt(0);
					firstChar = String.valueOf(c);
					firstCharEnglish = ChatUtils.isEnglishOnly(c);
				}

			}
			fullName = cursor.getString(cursor.getColumnIndex("fullName"));
			
			if (fullName != null) {
				pinyins = fullName.split("\r");
			}
			
			hadHead = cursor.getInt(cursor.getColumnIndex("hadHead"));
			type = cursor.getInt(cursor.getColumnIndex("type"));
			groupId = cursor.getLong(cursor.getColumnIndex("groupId"));
			wangxingFlag = cursor.getInt(cursor.getColumnIndex("wxflag"));
			profileName = cursor.getString(cursor.getColumnIndex("pcwwProfileName"));
			lastUpdateProfile = cursor.getLong(cursor.getColumnIndex("lastUpdateProfile"));
			userIdentity = cursor.getInt(cursor.getColumnIndex("userIdentity"));
		}
	}

	/**
	 * Writes the columns that setUserinfo(Cursor) reads, plus userId. The two spelling columns are
	 * left out when null instead of being written as null. onlineStatus, idTag and shopUrl are
	 * never written.
	 */
	public ContentValues getContentValues() {
		ContentValues values = new ContentValues();
		values.put("userId", userId);
		values.put("nickName", nickName);
	    values.put("headPath", headPath);
	    values.put("hadHead", hadHead);
	    values.put("selfDesc", selfDesc);
	    if(fullName != null){
	    	values.put("fullName", fullName);
	    }
	    
	    if(shortName != null){
	    	values.put("shortName", shortName);
	    }
	    
	    values.put("type", type);
	    values.put("groupId", groupId);
	    values.put("wxflag", wangxingFlag);
	    values.put("pcwwProfileName", profileName);
	    values.put("lastUpdateProfile", lastUpdateProfile);
	    values.put("userIdentity", userIdentity);
		return values;
	}

	/**
	 * A null or empty name falls back to the short form of userId.
	 */
	public void setNameFromProfile(String name) {
		if (!TextUtils.isEmpty(name)) {
			this.profileName = name;
		} else {
			this.profileName = AccountUtils.getShortUserID(this.userId);
		}
	}

	/**
	 * Builds every pinyin reading of the show name followed by a space and the short user id. Each
	 * current spelling is extended by each reading of the next character: the full spelling gets
	 * the whole reading and the short spelling gets its first letter. Characters for which
	 * findPinyin returns null or an empty list are skipped. Example: if the first character reads
	 * [zhang] and the second reads [san, xian], the full spellings become zhangsan and zhangxian
	 * and the short ones zs and zx. The count multiplies, so n characters with two readings each
	 * give 2^n spellings.
	 */
	public void generateSpell() {
		String showName = getShowName() + " " + AccountUtils.getShortUserID(userId);

		boolean empty = TextUtils.isEmpty(showName);

		if (!empty) {
			ArrayList shortSpells = new ArrayList();
			ArrayList fullSpells = new ArrayList();
			int length = showName.length();
			int index = 0;
			// every combination of the characters' pinyin readings is collected
			while (index < length) {
				ArrayList<String> pinyinList = PinyinUtil2.findPinyin(showName.charAt(index));
				if (pinyinList != null && pinyinList.size() > 0) {
					// size counts the spellings before this character. A size of 0 means no
					// earlier character had readings, so each reading starts a new spelling.
					int size = shortSpells.size();
					ArrayList newShortSpells = new ArrayList();
					ArrayList newFullSpells = new ArrayList();
					for (String pinyin : pinyinList)
						if (pinyin == null) {
							continue;
						}else{
							if (size == 0) {
								newShortSpells.add(String.valueOf(pinyin.charAt(0)));
								newFullSpells.add(pinyin);
							} else {
								int k = 0;
								while (k < size) {
									// An OutOfMemoryError while appending drops only that one
									// combination, and the loop carries on.
									try {
										newShortSpells.add((String) shortSpells.get(k)
												+ pinyin.charAt(0));
										newFullSpells.add((String) fullSpells.get(k) + pinyin);
									} catch (OutOfMemoryError err) {
									}
									k++;
								}
							}
						}
					// If every reading was null, the earlier spellings are kept unchanged.
					if (newShortSpells.size() > 0) {
						shortSpells.clear();
						shortSpells.addAll(newShortSpells);
						fullSpells.clear();
						fullSpells.addAll(newFullSpells);
					}
				}
				index++;
			}

			// Replaced even when no character had readings. In that case both arrays end up empty
			// and the joined strings become empty.
			pinyins = (String[]) fullSpells.toArray(new String[0]);
			// If joining runs out of memory, the previous fullName stays while pinyins already
			// holds the new spellings.
			try {
				fullName = TextUtils.join("\r", pinyins);
			} catch (OutOfMemoryError err) {
				err.printStackTrace();
			}
			shortPinyins = (String[]) shortSpells.toArray(new String[0]);
			try {
				shortName = TextUtils.join("\r", shortPinyins);
			} catch (OutOfMemoryError err) {
				err.printStackTrace();
			}
			// The first letter of the first short spelling drives sorting. With no spellings, the
			// previous firstChar stays.
			if (shortPinyins != null && shortPinyins.length > 0
					&& !TextUtils.isEmpty(shortPinyins[0])) {
				char f = shortPinyins[0].charAt(0);
				this.firstCharEnglish = ChatUtils.isEnglishOnly(f);
				this.firstChar = String.valueOf(f);
			}
		}
	}

	/**
	 * Returns the short user id on its own, or the short id followed by the nickname in
	 * parentheses: a short id s with nickname N gives s(N).
	 */
	private String buildShowName() {

		if (TextUtils.isEmpty(nickName))
			return AccountUtils.getShortUserID(userId);

		return AccountUtils.getShortUserID(userId) + "(" + nickName + ")";
	}

	public boolean getShouldUpdateIndex() {
		return this.shouldUpdateIndex;
	}

	/**
	 * Returns the value that was just set.
	 */
	public boolean setShouldUpdateIndex(boolean shouldUpdateIndex) {
		this.shouldUpdateIndex = shouldUpdateIndex;
		return shouldUpdateIndex;
	}

	public void setGroupId(long groupId) {
		this.groupId = groupId;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserName(String name) {
		this.nickName = name;
	}

	public void setIconUrl(String headUrl) {
		this.headPath = headUrl;
	}

	public void setNameSpell(String fullName) {
		this.fullName = fullName;
	}

	public String getNameSpell() {
		return this.fullName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public void setHadHead(int hadHead) {
		this.hadHead = hadHead;
	}

	public void setUserProfileName(String userProfileName) {
		this.profileName = userProfileName;
	}

	public void setmWangxingFlag(int mWangxingFlag) {
		this.wangxingFlag = mWangxingFlag;
	}

	public void setOnline(int onlineStatus) {
		this.onlineStatus = onlineStatus;
	}

	public void setShowNameFirstCharacter(char sfc) {
		this.firstCharacter = sfc;
	}

	@Override
	public Object clone() {
		Object copy = null;
		try {
			ContactImpl contact = (ContactImpl) super.clone();
			copy = contact;
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return copy;
	}

	@Override
	public String getLid() {
		return userId;
	}

	@Override
	public String getShowName() {
		return buildShowName();
	}

	@Override
	public String getAvatarPath() {
		return headPath;
	}

	@Override
	public int getType() {
		return type;
	}

	@Override
	public String[] getShortPinyins() {
		return shortPinyins;
	}

	

	@Override
	public String[] getPinyins() {
		return pinyins;
	}

	@Override
	public String getFirstChar() {
		return firstChar;
	}

	@Override
	public boolean isFirstCharEnglish() {
		return firstCharEnglish;
	}
	

	
	@Override
	public int getIdTag() {
		return idTag;
	}

	@Override
	public int getOnlineStatus() {
		return onlineStatus;
	}

	@Override
	public boolean isProfileExists() {
		return hadHead == 1;
	}

	@Override
	public boolean isSeller() {
		// Identity codes 2, 21, 22 and 23 count as seller; every other value does not.
		return userIdentity == 22 || userIdentity == 2 || userIdentity == 21 || userIdentity == 23;
	}

	@Override
	public boolean isNeedRequestServer() {
		return hadHead == 0;
	}

	@Override
	public long getGroupId() {
		return groupId;
	}

	@Override
	public boolean isBlocked() {
		return type == 5;
	}

	/**
	 * This class keeps no tribe-scoped names, so getTribeShowName, getPinyinOfTribeShowName,
	 * getTribeNick and getTribeNickSpell all return null.
	 */
	@Override
	public String getTribeShowName(long tribeId) {
		return null;
	}

	@Override
	public boolean isCnhhupanFriend() {
		// Requires both type 1 and a user id accepted by isCnhHupanUserId.
		return type == 1 && AccountUtils.isCnhHupanUserId(userId);
	}

	@Override
	public String getPinyinOfTribeShowName(long tribeId) {
		return null;
	}

	@Override
	public String getTribeNick() {
		return null;
	}

	@Override
	public String getTribeNickSpell() {
		return null;
	}

	@Override
	public String getUserProfileName() {
		return profileName;
	}

	@Override
	public String getUserName() {
		return nickName;
	}

	@Override
	public long getLastUpdateProfile() {
		return lastUpdateProfile;
	}

	@Override
	public String getSignatures() {
		return selfDesc;
	}

	@Override
	public String getShopUrl() {
		return shopUrl;
	}

	/**
	 * Ignores tribeId and returns the single idTag.
	 */
	@Override
	public int getIdTribeTag(long tribeId) {
		return idTag;
	}

	@Override
	public void setTribeNick(String tribeNick) {
		
	}

	@Override
	public void generalTribeNickSpell() {
		
	}

	@Override
	public void setLastUpdateProfile(long time) {
		lastUpdateProfile = time;
	}

	@Override
	public void setIdTag(int Tag) {
		idTag = Tag;
	}

	@Override
	public int getUserIdentity() {
		return userIdentity;
	}



}
