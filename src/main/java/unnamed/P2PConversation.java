/*
 * Marker type for one-to-one conversations; it adds nothing to Conversation.
 */
package unnamed;

public interface P2PConversation extends Conversation {
}
