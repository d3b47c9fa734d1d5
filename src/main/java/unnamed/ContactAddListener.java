/*
 * Single callback that reports a contact-add event with its state, ids, message and immediacy
 * flag.
 */
package unnamed;

public interface ContactAddListener {

    public void onAddContact(byte state, String lid, String profileName,
                             String addMsg, boolean isOnlyImme);

}
