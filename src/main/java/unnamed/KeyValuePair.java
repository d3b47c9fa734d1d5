/*
 * An immutable KeyValue whose key and value are stored exactly as given, nulls included.
 */
package unnamed;

public class KeyValuePair implements KeyValue {
    private String key;
    private String value;

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public String getValue() {
        return value;
    }

    public KeyValuePair(String key,String value){
        this.key = key;
        this.value = value;
    }
}
