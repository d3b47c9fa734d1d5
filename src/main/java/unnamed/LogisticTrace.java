/*
 * One tracking step: a message and its time, with the time kept as the string received rather than
 * parsed.
 */
package unnamed;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 一条物流流转记录
 */
public class LogisticTrace implements IMTOPDataObject {

    private String message;

    private String time;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
