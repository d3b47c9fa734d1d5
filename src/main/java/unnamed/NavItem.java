/*
 * Deprecated navigation entry that holds an id, title, priority, level, a PreProcessor and a
 * PostProcessor.
 */
package unnamed;

@Deprecated
public class NavItem {
    public int id;
    public int level;

    public String title;
    /**
     * Defaults to 1, but both constructors overwrite it with the given priority.
     */
    public int priority = 1;

    public PreProcessor handler;
    public PostProcessor callback;

    public NavItem(int id, String title, int priority, int level, PreProcessor handler, PostProcessor callback) {
        this.id = id;
        this.title = title;
        this.level = level;
        this.priority = priority;
        this.handler = handler;
        this.callback = callback;
    }

    /**
     * Shorter form that fixes level at 1.
     */
    public NavItem(int id, String title, int priority, PreProcessor handler, PostProcessor callback) {
        this.id = id;
        this.title = title;
        this.level = 1;
        this.priority = priority;
        this.handler = handler;
        this.callback = callback;
    }


}
