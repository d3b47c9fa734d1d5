/*
 * Holds one contact group, meaning its id, name, parent id and contacts list, and maps it to and
 * from database rows. setGroupInfo reads the columns groupId, groupName and parentId from a
 * cursor, and getContentValues writes those same three columns back, so the two must keep matching
 * column names. Neither method stores the contacts list.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class ContactGroup implements ContentValuesProvider,ContactGroupInfo {

	  private long id;
	  private String name;
	  private long parentId;
	  private List<Contact> contacts;

	  public ContactGroup() {
	    contacts = new ArrayList<Contact>();
	  }
	  
	  public void setId(long id){
		  this.id = id;
	  }
	  public void setParentId(long parentId){
		  this.parentId = parentId;
	  }
	  public void setName(String name){
		  this.name = name;
	  }
	  public void setContacts(List<Contact> contacts){
		  this.contacts = contacts;
	  }
	  /**
	   * Reads the cursor's current row, so the caller must position the cursor first.
	   */
	  public void setGroupInfo(Cursor cursor) {
	    id = cursor.getLong(cursor.getColumnIndex("groupId"));
	    name = cursor.getString(cursor.getColumnIndex("groupName"));
	    parentId = cursor.getLong(cursor.getColumnIndex("parentId"));
	  }
	  
	public long getId() {
	    return id;
	  }

	  public String getName() {
	    return name;
	  }

	  public long getParentId() {
	    return parentId;
	  }

	  public List<Contact> getContacts() {
	    return contacts;
	  }

	  public ContentValues getContentValues() {
	    ContentValues values = new ContentValues();
	    values.put("groupId", id);
	    values.put("groupName", name);
	    values.put("parentId", parentId);
	    return values;
	  }
}
