/*
 * Backs a checkbox form entry whose checked flag decides the value string kept through setQuark:
 * the option's "value" when checked, otherwise "0.00". setChecked asks canChangeValue first, then
 * updates the data and quark, records the component in the FormManager trace, may call makeMutex,
 * and notifies listeners and linkage. Before final submission, name and url are handed to the
 * FormManager's recovery context and then dropped from the data. As a Switchable, setOn toggles
 * between NORMAL and DISABLE status unless the component is hidden.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

public class CheckboxComponent2 extends BaseComponent2 implements Switchable {
    public CheckboxComponent2() {
    }

    /**
     * 构造函数 - 通过JSON数据创建组件
     */
    public CheckboxComponent2(JSONObject data) {
        super(data);
    }

    @Override
    public void reload(JSONObject data) {
        super.reload(data);

        // Recomputes the quark from the reloaded checked flag so the value matches the new data.
        setQuark(this.resolveValue(isChecked()));
    }

    public void setChecked(Boolean checked) {
        String oldValue = this.getQuark();
        String newValue = this.resolveValue(checked);

        // When the change is refused, the previous quark is written back and no trace or
        // notification happens.
        if (canChangeValue(this, newValue)) {
            this.data.put("checked", checked);
            this.setQuark(newValue);

            FormManager.getInstance().addToTrace(this);

            // makeMutex runs for any change under REFRESH linkage, and for an uncheck under any
            // linkage mode; checking under another mode skips it.
            if ((getLinkageType() == UpdateMode.REFRESH) || !checked) {
                FormManager.getInstance().makeMutex(checked, getKey());
            }
            this.postSetNotification();
            this.notifyLinkageDelegate();
        } else {
            this.setQuark(oldValue);
        }
    }

    // 根据复选是否选中，得到对应的数据值
    private String resolveValue(Boolean checked) {
        String newValue;

        // Example: checked with "value" "12.50" gives "12.50"; checked with a missing or empty
        // value gives "0.00"; unchecked always gives "0.00".
        if (checked) {
            newValue = this.data.getString("value");

            if ((newValue == null) || newValue.isEmpty()) {
                newValue = "0.00";
            }
        } else {
            newValue = "0.00";
        }

        return newValue;
    }

    // 得到多选的名称
    public String getName() {
        return this.data.getString("name");
    }

    // 得到详细介绍URL
    public String getUrl() {
        return this.data.getString("url");
    }

    public boolean isChecked() {
        return this.data.getBooleanValue("checked");
    }

    @Override
    public JSONObject convertToFinalSubmitData() {
        RecoveryContext context = FormManager.getInstance().getContext();

        // The entries are registered with the context before the keys are removed, so the removed
        // values are still read from the data here.
        context.addRecoveryEntry(this.data, "name", this.getName());
        context.addRecoveryEntry(this.data, "url", this.getUrl());

        this.data.remove("name");
        this.data.remove("url");

        return super.convertToFinalSubmitData();
    }

    @Override
    public boolean isOn() {
        return this.isChecked();
    }

    @Override
    public void setOn(boolean on) {
        // Turning off disables and clears "checked" directly, without touching the quark or
        // sending notifications.
        if (this.getStatus() != ButtonState.HIDDEN) {
            if (on) {
                this.setStatus(ButtonState.NORMAL);
            } else {
                this.setStatus(ButtonState.DISABLE);
                this.data.put("checked", false);
            }
        }
    }
}
