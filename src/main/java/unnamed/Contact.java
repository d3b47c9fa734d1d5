/*
 * Extends the basic contact view with tribe-scoped names, spellings and tags, account flags such
 * as blocked, seller and online status, profile timestamps and a few setters, and makes contacts
 * comparable so contact lists can be sorted.
 */
package unnamed;

public interface Contact extends ContactInfo3,Comparable<Contact>{

	  public String getTribeShowName(long tribeId);
	  public boolean isBlocked();
	  public boolean isCnhhupanFriend();

	  public int getOnlineStatus();
	  public boolean isProfileExists();
	  public boolean isSeller();
	  public boolean isNeedRequestServer();

	  public long getGroupId();

	  public String getTribeNick();
	  public String getTribeNickSpell();
	  public String getPinyinOfTribeShowName(long tribeId);

	  public String getUserProfileName();

	  public String getUserName();

	  public long getLastUpdateProfile();

	  public String getSignatures();
	  public String getShopUrl();

	  public int getIdTag();
	  /**
	   * Takes a tribe id, but ContactImpl ignores it and returns the same tag as getIdTag.
	   */
	  public int getIdTribeTag(long tribeId);

	  public void setTribeNick(String tribeNick);
	  public void generalTribeNickSpell();
	  
	  public void setLastUpdateProfile(long time);
	  public void setIdTag(int Tag);

	  public int getUserIdentity();
}
