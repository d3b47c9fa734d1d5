/*
 * An event carrying a single int result that can be read and replaced.
 */
package unnamed;

public class IntResult extends BaseEvent {

    int result;

    public IntResult(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
