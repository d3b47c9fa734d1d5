/*
 * Tests one dimension's value against a set of strings, either requiring membership or requiring
 * absence; a blank value is rejected in both modes.
 */
package unnamed;

import java.util.Set;

public class DimensionFilter {
    private String name;
    private Set<String> values;
    private FilterMode mode;

    public DimensionFilter(String name, Set<String> values, int mode) {
        this.name = name;
        this.values = values;
        this.mode = FilterMode.fromCode(mode);
    }

    public boolean accepts(String value) {
        boolean rst = false;
        if (!StringUtil3.isBlank(value)) {
            boolean included = values.contains(value);
            rst = (mode == FilterMode.IN) ? included : !included;
        }
        return rst;
    }

    public String getName() {
        return name;
    }

    /**
     * Code 0 maps to NOT_IN, and every other code, for example 1 or -1, maps to IN.
     */
    enum FilterMode {IN, NOT_IN; public static FilterMode fromCode(int i) { return (i == 0) ? NOT_IN : IN; } }
}
