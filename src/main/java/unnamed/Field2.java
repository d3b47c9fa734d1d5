/*
 * Immutable MIME header field holding a name and body, rendered by toString as "name: body".
 */
package unnamed;

/**
 * MIME消息头的Field字段
 *
 */

public class Field2 {

    private final String name;

    private final String body;

    /**
     * Package-private, so fields are built only within this package.
     */
    Field2(String name, String body) {
        this.name = name;
        this.body = body;
    }

    public String getName() {
        return this.name;
    }

    public String getBody() {
        return this.body;
    }

    @Override
    public String toString() {
        return this.name + ": " + this.body;
    }

}
