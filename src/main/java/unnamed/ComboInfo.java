/*
 * Serializable data holder for combo offers: a raw list of combos plus the current one, with each
 * Combo carrying id, name, description, type, an area-sell flag, items and reserve-price strings.
 */
package unnamed;

import java.io.Serializable;
import java.util.List;

public class ComboInfo extends ActionBlock implements Serializable {
    public List combos;
    public Combo currentCombo;

    public static class Combo implements Serializable {
        public boolean areaSell;
        public String comboDescription;
        public String id;
        public List<ComboItem> itemsForApp;
        public String name;
        @Deprecated
        public String reservePrice;
        public String reservePriceForTaobaoApp;
        public int type;
    }
}
