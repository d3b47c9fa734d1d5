/*
 * Serializable rating entry: title, attribute, score and count, all held as strings.
 */
package unnamed;

import java.io.Serializable;

public class ScoreItem implements Serializable {
    public String attribute;
    public String count;
    public String score;
    public String title;
}
