/*
 * Holds an HTTP status code and a message, which HttpUtil.toResult sets to "success" for 200 and
 * to "fail" otherwise.
 */
package unnamed;

public class HttpResult {

    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    private String message;

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }


}
