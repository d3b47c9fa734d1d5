/*
 * Abstract base for components choosing one option from an "options" array. Subclasses build each
 * element through createOption and map an option id to a price string through computePrice. The
 * selected id lives under "selectedId" in the data while the quark holds its computed price, and
 * setSelectedId keeps both in step before tracing and notifying.
 */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * 选项表单项的基类
 */
public abstract class OptionsComponent<T> extends BaseComponent2 {
    // 选项
    protected List<T> options;

    public OptionsComponent() {
    }

    /**
     * 构造函数 - 通过JSON数据创建组件
     */
    public OptionsComponent(JSONObject data) {
        super(data);

        // Here a missing array throws, whereas reload swallows any parsing failure and keeps the
        // previous list.
        this.options = parseOptions(this.data.getJSONArray("options"));
    }

    @Override
    public void reload(JSONObject data) {
        super.reload(data);

        try {
            this.options = parseOptions(this.data.getJSONArray("options"));
        } catch (Throwable t) {
            // do nothing
        }

        // The quark is recomputed from the current selection even when option parsing failed.
        this.setQuark(this.computePrice(this.getSelectedId()));
    }

    private List<T> parseOptions(JSONArray options) {
        if (options == null) {
            throw new IllegalStateException();
        }

        List<T> opts = new ArrayList<>(options.size());

        // Entries for which createOption throws or returns null are skipped, so three entries with
        // one bad one yield a list of two.
        for (Object option : options) {
            T opt = null;

            try {
                opt = this.createOption((JSONObject) option);
            } catch (Throwable t) {
                // do nothing
            }

            if (opt != null) {
                opts.add(opt);
            }
        }

        return opts;
    }

    protected abstract T createOption(JSONObject optionData) throws ParseException;

    protected abstract String computePrice(String optionId);

    public void setSelectedId(String optionId) {
        // A null or empty id is ignored without any notification.
        if ((optionId == null) || optionId.isEmpty()) {
            return;
        }

        String oldValue = this.getSelectedId();

        // Reselecting the current id changes no data but still posts a REFRESH notification and
        // notifies linkage.
        if (optionId.equals(oldValue)) {
            this.postSetNotification(UpdateMode.REFRESH);
            this.notifyLinkageDelegate();
            return;
        }

        String newValue = this.computePrice(optionId);
        // If the change is refused, neither the selected id nor the quark changes.
        if (!canChangeValue(this, newValue)) {
            return;
        }

        // Data is updated first, then the quark, then the trace entry, then notifications.
        this.data.put("selectedId", optionId);
        this.setQuark(newValue);

        FormManager.getInstance().addToTrace(this);
        this.postSetNotification();
        this.notifyLinkageDelegate();
    }

    public String getSelectedId() {
        return this.data.getString("selectedId");
    }

    public String getTitle() {
        return this.data.getString("title");
    }

    public List<T> getOptions() {
        return this.options;
    }
}
