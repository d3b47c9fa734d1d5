/*
 * Wraps one BusinessTask in a public final field set once by the constructor.
 */
package unnamed;

public class SourceHolder {
    public final BusinessTask source;

    public SourceHolder(BusinessTask businesstask) {
        source = businesstask;
    }
}
