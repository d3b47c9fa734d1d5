/*
 * Serializable waiting-state data: a title, a wait time and a raw button list.
 */
package unnamed;

import java.io.Serializable;
import java.util.List;

public class WaitingInfo implements Serializable {
    public List buttons;
    public long waitingTime;
    public String waitingTitle;
}
