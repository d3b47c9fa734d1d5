/*
 * Field-free marker event; subscribers react to its type alone.
 */
package unnamed;

public class FragmentViewCreatedEvent extends BaseEvent {
}
