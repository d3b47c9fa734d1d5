/*
 * Read-only view of a contact group: its id, name, parent id and member contacts.
 */
package unnamed;

import java.util.List;

public interface ContactGroupInfo {
	  public long getId();

	  public String getName();

	  public List<Contact> getContacts();

	  public long getParentId();
}
