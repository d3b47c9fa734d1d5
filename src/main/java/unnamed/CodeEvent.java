/*
 * Event that carries one integer code, which can be read and replaced after construction.
 */
package unnamed;

public class CodeEvent  extends BaseEvent {


    /**
     * code值
     */
    private int code ;


    public CodeEvent(int code) {
        this.code=code;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
