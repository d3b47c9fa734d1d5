/*
 * Concrete options component whose elements are Option objects built by buildOption. computePrice
 * looks an id up by linear scan and returns that option's value, or "0.00" when the id is unknown
 * or the value is blank. The raw OptionsComponent type means options holds Objects, which lookups
 * cast back to Option.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

public class SelectComponent2 extends OptionsComponent {
    @Override
    protected Object createOption(JSONObject optionData) {
        return this.buildOption(optionData);
    }

    public SelectComponent2() {
    }

    /**
     * 构造函数 - 通过JSON数据创建组件
     */
    public SelectComponent2(JSONObject data) {
        super(data);
    }

    /**
     * Subclasses can override this to supply their own Option subtype.
     */
    protected Option buildOption(JSONObject optionData) {
        return new Option(optionData);
    }

    @Override
    protected String computePrice(String optionId) {
        Option option = this.getOptionById(optionId);
        String price;

        // Example: an unknown id gives "0.00"; an option with value "5" gives "5"; one with an
        // empty value gives "0.00".
        if (option == null) {
            price = "0.00";
        } else {
            price = option.getPrice();
            if ((price == null) || price.isEmpty()) {
                price = "0.00";
            }
        }

        return price;
    }

    public Option getOptionById(String optionId) {
        if ((optionId == null) || optionId.isEmpty()) {
            return null;
        }

        // Returns the first option whose id matches.
        for (Object option : this.options) {
            Option opt = (Option) option;

            if (opt.getId().equals(optionId)) {
                return opt;
            }
        }

        return null;
    }

    public String getSelectedOptionName() {
        Option option = getOptionById(getSelectedId());

        // Gives an empty string when nothing is selected or the selected id matches no option.
        return option != null ? option.getName() : "";
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        sb.append(super.toString()).append(" - SelectComponent");
        sb.append(" [type=").append(root.getString("type"));
        sb.append(", tag=").append(this.getTag());
        sb.append(", id=").append(this.getId());
        sb.append(", key=").append(this.getKey());
        sb.append(", title=").append(this.getTitle());
        sb.append(", selectedId=").append(this.getSelectedId());
        sb.append(", options=").append(this.options);
        sb.append("]");

        return sb.toString();
    }
}
