/*
 * Abstract action that acts on a NavigationRequest and reports the outcome as its boolean result.
 */
package unnamed;

public abstract class RouteAction {
    public abstract boolean doAction(NavigationRequest action);
}
