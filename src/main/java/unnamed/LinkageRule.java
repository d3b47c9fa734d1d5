/*
 * Holds how a linked update runs and which single component it triggers. The action defaults to
 * REFRESH unless set otherwise.
 */
package unnamed;

/**
 * 联动属性管理器
 */
public class LinkageRule {
    /**
     * 联动行为
     */
    private UpdateMode linkageAction = UpdateMode.REFRESH;
    /**
     * 联动组件 本身只能触发一个组件
     */
    private BaseComponent2 trigger;

    /**
     * Keeps REFRESH as the action and leaves the trigger null until setTrigger is called.
     */
    public LinkageRule() {

    }

    /**
     * Either argument may replace the default, including with null.
     */
    public LinkageRule(UpdateMode linkageAction, BaseComponent2 trigger) {
        this.linkageAction = linkageAction;
        this.trigger = trigger;
    }

    public UpdateMode getLinkageAction() {
        return linkageAction;
    }

    public void setLinkageAction(UpdateMode linkageAction) {
        this.linkageAction = linkageAction;
    }

    public BaseComponent2 getTrigger() {
        return trigger;
    }

    public void setTrigger(BaseComponent2 trigger) {
        this.trigger = trigger;
    }
}
