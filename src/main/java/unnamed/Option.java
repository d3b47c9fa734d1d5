/*
 * Read-only view of one option's JSON with id, name and value; the constructor rejects null data
 * with IllegalStateException.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

public class Option {
    protected JSONObject data;

    public Option(JSONObject data) {
        if (data == null) {
            throw new IllegalStateException();
        }

        this.data = data;
    }

    public String getId() {
        return this.data.getString("optionId");
    }

    public String getName() {
        return this.data.getString("name");
    }

    public String getValue() {
        return this.data.getString("value");
    }

    /**
     * Reads the "value" key, the same one getValue reads, so price and value are always equal.
     */
    public String getPrice() {
        return this.data.getString("value");
    }

    @Override
    public String toString() {
        return "[id=" + getId() + ", name=" + getName() + ", value=" + getValue() + "]";
    }
}
