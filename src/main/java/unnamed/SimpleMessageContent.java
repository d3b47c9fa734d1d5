package unnamed;

/**
 * Marker type that adds no members to MessageContent.
 */
public interface SimpleMessageContent extends MessageContent{
}
