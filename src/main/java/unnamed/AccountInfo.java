/*
 * Marks the account owner's own profile as a ContactInfo4 type, adding no members.
 */
package unnamed;

public interface AccountInfo extends ContactInfo4 {


}
