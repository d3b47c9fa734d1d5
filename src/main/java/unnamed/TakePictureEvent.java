/*
 * Field-free event type whose delivery alone carries the signal.
 */
package unnamed;

public class TakePictureEvent extends BaseEvent{
}
