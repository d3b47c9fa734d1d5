/*
 * Order component data built on ComponentData: tag, id and status live in root, and the price
 * factor lives in data. Its key, tag_id, also serves as the notification topic, so bound views
 * receive value-change notices posted with the component's linkage mode. notifyLinkageDelegate
 * instead broadcasts the component itself on one shared topic.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

/**
 * 下单组件基类：状态、价格因子（quark）、联动方式，值变化时按组件的 topic 发通知
 */
public class BaseComponent2 extends ComponentData {
    /**
     * 联动通知的主题，消息为值发生变化的组件
     */
    public static final String LINKAGE_TOPIC = "trade_component_linkage";

    private UpdateMode linkageType = UpdateMode.REFRESH;

    public BaseComponent2() {
    }

    public BaseComponent2(JSONObject root) {
        super(root);
    }

    /**
     * 用服务端返回的新数据替换本组件数据
     */
    public void reload(JSONObject root) {
        load(root);
    }

    public String getTag() {
        return root == null ? null : root.getString("tag");
    }

    public String getId() {
        return root == null ? null : root.getString("id");
    }

    public String getKey() {
        // Joins with "_" even when parts are missing, giving for example "null_null" with no root;
        // components with equal tag and id share a topic.
        return getTag() + "_" + getId();
    }

    /**
     * 视图订阅本组件变化的通知主题
     */
    public String getTopic() {
        return getKey();
    }

    public ButtonState getStatus() {
        return ButtonState.getButtonStateByDesc(root == null ? null : root.getString("status"));
    }

    public void setStatus(ButtonState status) {
        // Writes into root, which must be non-null here, whereas the getters tolerate null.
        root.put("status", status.getDesc());
    }

    public String getQuark() {
        return data.getString("quark");
    }

    public void setQuark(String quark) {
        data.put("quark", quark);
    }

    /**
     * REQUEST 表示值变化后要向服务端重新取订单，REFRESH 表示只在本地刷新
     */
    public UpdateMode getLinkageType() {
        return linkageType;
    }

    public void setLinkageType(UpdateMode linkageType) {
        this.linkageType = linkageType;
    }

    /**
     * 禁用、隐藏的组件不能修改值
     */
    protected static boolean canChangeValue(BaseComponent2 component, String newValue) {
        // newValue is not consulted; only the NORMAL status allows a change.
        return component.getStatus() == ButtonState.NORMAL;
    }

    public void postSetNotification() {
        // Uses REFRESH unless setLinkageType has changed it.
        postSetNotification(getLinkageType());
    }

    public void postSetNotification(UpdateMode mode) {
        DefaultNotificationCenter.getInstance().postNotification(getTopic(), mode);
    }

    /**
     * 通知联动方（如实付金额）本组件的值已变化
     */
    public void notifyLinkageDelegate() {
        DefaultNotificationCenter.getInstance().postNotification(LINKAGE_TOPIC, this);
    }

    /**
     * 校验用的内容，无需校验时为 null
     */
    protected String getValidateContent() {
        return null;
    }

    /**
     * 提交订单时上送的组件数据
     */
    public JSONObject convertToFinalSubmitData() {
        // Returns the live root object, so edits to the result also change this component.
        return root;
    }

    @Override
    public String toString() {
        return "Component [tag=" + getTag() + ", id=" + getId() + ", status=" + getStatus() + "]";
    }
}
