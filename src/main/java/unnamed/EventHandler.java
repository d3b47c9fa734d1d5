/*
 * Single-method callback that receives a CommandValue through onEvent.
 */
package unnamed;

public interface EventHandler {
    
    public void onEvent(CommandValue event);
}
