/*
 * Base for order-page component views. Each view is created lazily once and then bound to a
 * BaseComponent2, whose topic it observes in the notification center. Notifications posted on that
 * topic arrive in update, which either asks the OrderRequester to update the order or rebinds the
 * current data. Subclasses supply createView and usually override bindData(ComponentData); clear
 * must be called to stop observing.
 */
package unnamed;

import android.content.Context;
import android.taobao.imagebinder.ImageBinder;
import android.view.View;

import java.util.Observable;
import java.util.Observer;

/**
 * 下单页组件视图的基类：创建视图，绑定组件数据，组件发出变化通知后刷新或请求更新订单
 */
public abstract class BaseComponent implements Observer {
    private final Context context;
    protected View rootView;
    protected ImageBinder imageLoader;
    protected OrderRequester requester;
    protected BaseComponent2 component;

    public BaseComponent(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public View getView() {
        if (rootView == null) {
            rootView = createView();
        }
        return rootView;
    }

    protected abstract View createView();

    public void setImageBinder(ImageBinder imageLoader) {
        this.imageLoader = imageLoader;
    }

    /**
     * 先创建视图再绑定数据，并订阅组件的变化通知
     */
    public void bindData(BaseComponent2 data, OrderRequester listener) {
        this.requester = listener;
        // Makes sure rootView exists before subclasses bind into it.
        getView();
        // Unsubscribing from the old topic first stops one view from reacting to two components
        // after it is rebound.
        if (component != null) {
            DefaultNotificationCenter.getInstance().removeObserver(component.getTopic(), this);
        }
        this.component = data;
        if (data != null) {
            DefaultNotificationCenter.getInstance().addObserver(data.getTopic(), this);
        }
        bindData(data);
    }

    protected void bindData(BaseComponent2 data) {
        bind(data);
    }

    protected void bind(BaseComponent2 data) {
        // BaseComponent2 is a ComponentData, so the cast always holds; this chain ends in the hook
        // that subclasses override.
        bindData((ComponentData) data);
    }

    protected void bindData(ComponentData data) {
    }

    /**
     * 组件值变化：需要服务端参与时请求更新订单，否则刷新视图
     */
    @Override
    public void update(Observable observable, Object mode) {
        // mode is the object posted with the topic. Only REQUEST with a requester set triggers a
        // server update; every other case refreshes locally.
        if (mode == UpdateMode.REQUEST && requester != null) {
            requester.request(OrderRequester.OrderAction.UpdateOrder, component);
        } else {
            refresh();
        }
    }

    protected void refresh() {
        refreshView();
    }

    protected void refreshView() {
        if (component != null) {
            bindData(component);
        }
    }

    protected void disable() {
    }

    protected void enable() {
    }

    /**
     * The button and toggle variants all route to the same no-op disable and enable hooks.
     */
    protected void disableButton() {
        disable();
    }

    protected void enableButton() {
        enable();
    }

    protected void disableToggle() {
        disable();
    }

    protected void enableToggle() {
        enable();
    }

    /**
     * 退订通知，页面重建前调用
     */
    public void clear() {
        if (component != null) {
            DefaultNotificationCenter.getInstance().removeObserver(component.getTopic(), this);
            component = null;
        }
    }
}
