/*
 * Wraps one cart entry's JSON and reads its title, picture URL, price and quantity as strings,
 * plus valid and selected flags. The constructor rejects null data with IllegalStateException.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

public class CartItem {
    private JSONObject data;

    public CartItem(JSONObject data) {
        if (data == null) {
            throw new IllegalStateException();
        }

        this.data = data;
    }

    public String getTitle() {
        return this.data.getString("title");
    }

    public String getPictureUrl() {
        return this.data.getString("pictureUrl");
    }

    public String getPrice() {
        return this.data.getString("price");
    }

    public String getQuantity() {
        return this.data.getString("quantity");
    }

    /**
     * getBooleanValue yields false when the key is missing, so an entry without "valid" counts as
     * invalid.
     */
    public boolean isValid() {
        return this.data.getBooleanValue("valid");
    }

    public boolean isSelected() {
        return this.data.getBooleanValue("selected");
    }

    /**
     * Writes into the same JSONObject passed to the constructor, so the caller's data sees the
     * change.
     */
    public void setSelected(boolean selected) {
        this.data.put("selected", selected);
    }
}
