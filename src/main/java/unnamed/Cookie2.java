/*
 * Holds one cookie's fields and renders them as a single string: name=value, then the Domain,
 * Expires and Path attributes.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class Cookie2 {
    public String name;
    public String value;
    /**
     * Milliseconds since the epoch; SimpleDateFormat.format accepts the boxed Long as a Number and
     * formats that instant.
     */
    public long expires;
    public String path;
    public String domain;
    public boolean secure;

    @Override
    public String toString() {
        String result = this.name;
        result = result + "=";
        result = result + this.value;
        result = result + "; Domain=";
        result = result + this.domain;
        result = result + "; Expires=";
        SimpleDateFormat format;
        // A new formatter is built on each call, so no SimpleDateFormat instance, which is not
        // thread-safe, is shared between calls.
        format = new SimpleDateFormat("EEE, dd-MMM-yyyy HH:mm:ss \'GMT\'", Locale.ENGLISH);
        // The zone is set to GMT so the printed clock time matches the literal GMT suffix in the
        // pattern.
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        result = result + format.format(Long.valueOf(this.expires));
        result = result + "; Path=";
        result = result + this.path;
        return result;
    }
}
