/*
 * Holds one area tree node: its name, id, selection and leaf flags, and its children.
 */
package unnamed;

import java.util.List;

public class AreaNode {
    public String name;
    public String areaId;  
    public boolean selected;
    public boolean isLeaf;
    public List<AreaNode> children;
}
