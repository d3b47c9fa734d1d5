/*
 * Holds one Bindable model and binds it into a container view. Subclasses do the view binding
 * through bindView. The constructor injects view members from the container. updateModel clears
 * the model's listeners and then rebinds it. destory clears the model and drops both references,
 * after which updateModel returns without binding anything.
 */
package unnamed;

import android.view.ViewGroup;

import com.taobao.apad.core.APadApplication;
import com.veltara.injector.SimpleInjector;

public abstract class BaseModelController  {
    private Bindable model;
    private ViewGroup container;

    public BaseModelController(ViewGroup container) {
        this.container = container;
        SimpleInjector.injectViewMembers(this, container);
    }

    public Bindable getModel() {
        return this.model;
    }
    public void updateModel(Bindable model) {
        if (model == null || this.container == null) {
            return;
        }
        this.model = model;
        this.model.clearListeners();
        bindView(this.model, this.container);
    }

    protected abstract void bindView(Bindable model, ViewGroup viewGroup);

    public void clear() {
        if (this.model != null) {
            this.model.clear();
        }
    }

    public void destory() {
        clear();
        this.container = null;
        this.model = null;
    }

    public void addControllerListener(Class<? extends BaseEvent> eventClass, BaseModelController controllerListener,String tag) {
        APadApplication.me().registerEventListener(eventClass, controllerListener,tag);
    }
}
