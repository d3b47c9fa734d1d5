/*
 * Base class for a payment form window. parse reads the shared settings from the "form" JSON
 * object, and subclasses build the views in fillForm and supply the elements and submit
 * parameters. Action lists go through onEvent one at a time, and allowEvent filters each one,
 * skipping every action once activity is null. Named input elements are found by scanning
 * getElements and are cached in elementLocator. Sub windows come from loadSubForm, share this
 * window's formShower and activity, and stay in subWindow until closeSubWindow disposes them.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alipay.android.app.exception.AppErrorException;
import com.alipay.android.app.ui.quickpay.window.MiniWebActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 支付窗体的基类：读取窗体的公共配置（名称、尺寸、onload、提交动作、脚本、样式表与菜单），
 * 把动作序列逐个交给子类处理，并按名字查找元素、打开子窗体
 */
public abstract class FormWindow implements WindowEventListener, EventHandler2 {
    /**
     * The constructor sets both fields to the same FormContext.
     */
    protected FormContext formContext;
    protected FormContext context;
    protected Activity activity;
    protected FormShower formShower;
    protected PayEventHandler payEventHandler;
    /**
     * openForm stores the userData string here on the sub window it opens.
     */
    protected Object extra;
    protected boolean started;
    /** 返回时是否确认退出 */
    protected boolean payContext;
    /** 退出确认的标题 */
    protected String payParams;
    protected String formName;
    /**
     * onLoadAction and onLoadDelay are set only when the form has an "onload" key; the delay
     * defaults to 0.
     */
    protected ApiRequest2 onLoadAction;
    protected int onLoadDelay;
    protected ApiRequest2 submitAction;
    protected String luaScript;
    protected String heightPercent;
    protected String widthPercent;
    protected int unreadCount;
    protected ViewGroup blockLayout;
    protected JsonArray menuItems;
    /**
     * Name-to-input cache filled by findElementByName. Only hits are stored, so a name that is not
     * found is searched again on every call.
     */
    protected final Map<String, BaseInputComponent<?>> elementLocator = new HashMap<String, BaseInputComponent<?>>();
    /**
     * Raw "keep" value from the form, tested by isKeepPre and isKeepBackgroundWindow.
     */
    private String keep;
    private boolean exitRedirect;
    private FormWindow subWindow;
    /**
     * Set through setLastSubmitSender; interceptBack treats any non-null value as a submit already
     * made.
     */
    private Object lastSubmitSender;

    protected FormWindow(FormContext formContext) {
        this.formContext = formContext;
        this.context = formContext;
    }

    /**
     * Throws AppErrorException when the "form" object is missing. Otherwise each absent setting
     * falls back to its opt* default, and the form's css object is handed to the shared
     * CssManager.
     */
    public void parse(JsonObject forminfo) throws AppErrorException {
        JsonObject form = forminfo.optJSONObject("form");
        if (form == null) {
            throw new AppErrorException(getClass(), "no form");
        }
        formName = form.optString("name");
        keep = form.optString("keep");
        exitRedirect = form.optBoolean("exitRedirect");
        payContext = form.optBoolean("exitConfirm");
        payParams = form.optString("exitTitle");
        heightPercent = form.optString("height");
        widthPercent = form.optString("width");
        unreadCount = form.optInt("unread", 0);
        luaScript = form.optString("lua");
        menuItems = form.optJSONArray("menus");
        if (form.has("onload")) {
            onLoadAction = ApiRequest2.parse(form, "onload");
            onLoadDelay = form.optInt("onloadDelay", 0);
        }
        if (form.has("submit")) {
            submitAction = ApiRequest2.parse(form, "submit");
        }
        CssManager.getInstance().parse(form.optJSONObject("css"));
    }

    public abstract void fillForm(Activity activity, ViewGroup parent);

    public abstract List<BaseElement<?>> getElements();

    public abstract void clearInputView();

    public abstract void showInputMethod();

    protected abstract JsonObject getSubmitParams();

    /**
     * 提交前的校验，默认不校验
     */
    protected boolean validateEvent(EventType2 event) {
        return true;
    }

    protected boolean canSubmit() {
        return true;
    }

    /**
     * 依次处理动作序列，不允许的动作跳过
     */
    public boolean onEvent(Object sender, EventType2[] types) {
        // Each allowed action is dispatched even after an earlier one returned true, because |=
        // does not short-circuit. The result is true if any dispatch returned true, and false for
        // null or empty types.
        boolean ret = false;
        if (types != null) {
            for (EventType2 type : types) {
                if (allowEvent(type)) {
                    ret |= onEvent(sender, new Event(type));
                }
            }
        }
        return ret;
    }

    /**
     * 窗体已释放时不再处理动作
     */
    protected boolean allowEvent(EventType2 type) {
        return activity != null;
    }

    /**
     * 值有变化时刷新提交按钮，有变化的提交由子类决定
     */
    public boolean onValueChanged() {
        // Returns what submitIfChanged(false) reports, which the base version always makes false.
        canSubmit();
        return submitIfChanged(false);
    }

    protected boolean submitIfChanged(boolean force) {
        return false;
    }

    /**
     * 把参数按原动作名重新拼成动作后分发
     */
    protected void performAction(EventType2 eventType, String[] params) {
        String action = eventType.getAction();
        // Rewrites the action in place before dispatch. For action "pay('a')" and params
        // {"x","y"}, index is 3, the prefix is "pay(", and the result is "pay('x','y')". With no
        // '(' or with null params the action is dispatched unchanged.
        int index = action == null ? -1 : action.indexOf('(');
        if (index >= 0 && params != null) {
            StringBuilder builder = new StringBuilder(action.substring(0, index + 1));
            for (int i = 0; i < params.length; i++) {
                if (i > 0) {
                    builder.append(',');
                }
                builder.append('\'').append(params[i]).append('\'');
            }
            eventType.setAction(builder.append(')').toString());
        }
        onEvent(this, new Event(eventType));
    }

    /**
     * 按名字查找输入元素，找到后缓存
     */
    public BaseInputComponent<?> findElementByName(String name) {
        // A cache hit returns at once. Otherwise the first BaseInputComponent whose name matches
        // is cached and returned; TextUtils.equals also matches a null name.
        BaseInputComponent<?> found = elementLocator.get(name);
        List<BaseElement<?>> elements = getElements();
        if (found == null && elements != null) {
            for (BaseElement<?> element : elements) {
                if (element instanceof BaseInputComponent && TextUtils.equals(name, element.getName())) {
                    found = (BaseInputComponent<?>) element;
                    elementLocator.put(name, found);
                    break;
                }
            }
        }
        return found;
    }

    protected FormWindow loadSubForm(String subFormName) {
        return null;
    }

    /**
     * 在mini_layout中打开子窗体，userData随子窗体的事件一起传给事件处理
     */
    protected void openForm(String subFormName, String userData) {
        // Nothing opens when loadSubForm returns null, as the base version does, or when activity
        // is null. The sub window shares this window's formShower and is filled into the view with
        // id mini_layout.
        FormWindow window = loadSubForm(subFormName);
        if (window != null && activity != null) {
            window.extra = userData;
            window.formShower = formShower;
            subWindow = window;
            window.fillForm(activity, (ViewGroup) activity.findViewById(ResourceUtil.getId("mini_layout")));
        }
    }

    public FormWindow getSubWindow() {
        return subWindow;
    }

    public void closeSubWindow() {
        if (subWindow != null) {
            // Disposed before the reference is dropped, so getSubWindow returns null afterwards.
            subWindow.dispose();
            subWindow = null;
        }
    }

    public boolean checkInputFormat(EventType2 event) {
        return validateEvent(event);
    }

    public boolean checkSubmit(EventType2 event) {
        return canSubmit();
    }

    public void setLastSubmitSender(Object sender) {
        lastSubmitSender = sender;
    }

    /**
     * 需要锁定时，提交之后不再响应返回
     */
    public boolean interceptBack(boolean locked) {
        // True only when locking is asked for and a submit sender has been recorded.
        return locked && lastSubmitSender != null;
    }

    public void onPaySuccess() {
        // Success becomes a Finish action sent through the normal event path.
        onEvent(this, new Event(new EventType2(EventType2.ActionKind.Finish)));
    }

    /**
     * Alert只有确定按钮，Confirm另有取消；确定后执行参数中的action
     */
    public void showAlert(Event event) {
        // Shows nothing when there is no formShower or no activity.
        if (formShower == null || activity == null) {
            return;
        }
        EventType2 type = event.getEventType();
        JsonObject params = type.getParams();
        EventType2[] actions = null;
        if (params != null && params.has("action")) {
            actions = EventType2.getActionType(ApiRequest2.parse(params, "action"));
        }
        // Only Confirm gets a cancel label; Alert passes null. actions stays null when params lack
        // "action".
        String cancel = type.kind == EventType2.ActionKind.Confirm
                ? activity.getString(ResourceUtil.getStringId("mini_cancel")) : null;
        formShower.showDialog(event.getDataByKey("title"), event.getDataByKey("message"),
                activity.getString(ResourceUtil.getStringId("msp_btn_ok")), actions, cancel, null);
    }

    /**
     * 动作的第一个参数为网址，第二个为cookie
     */
    public void openWeb(EventType2 event) {
        String[] params = ActionParser.getActionParams(event.getAction());
        // Does nothing without an activity or at least one parameter. The cookie extra is added
        // only when a second parameter exists.
        if (activity != null && params != null && params.length > 0) {
            Intent intent = new Intent(activity, MiniWebActivity.class);
            intent.putExtra("url", params[0]);
            if (params.length > 1) {
                intent.putExtra("cookie", params[1]);
            }
            activity.startActivity(intent);
        }
    }

    public void findPassword(EventType2 event) {
        // Takes the same URL and cookie parameters as openWeb.
        openWeb(event);
    }

    public void openWalletUri(EventType2 event, String uri) {
        if (activity != null) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
            } catch (ActivityNotFoundException e) {
                // A URI that no installed activity handles is logged instead of being thrown.
                LogUtils.printExceptionStackTrace(e);
            }
        }
    }

    /**
     * 没有识卡功能，转为手动输入卡号
     */
    public void readBankCard(Event event) {
        List<BaseElement<?>> elements = getElements();
        if (elements != null) {
            for (BaseElement<?> element : elements) {
                // Only the first input whose content type is "card_no" gets focus and the input
                // method. When there is none, nothing happens.
                if (element instanceof BaseInputComponent
                        && TextUtils.equals("card_no", ((BaseInputComponent<?>) element).getContentType())) {
                    ((BaseInputComponent<?>) element).requestFocus();
                    showInputMethod();
                    break;
                }
            }
        }
    }

    /**
     * 交给宿主重新显示本窗体
     */
    protected void refresh() {
        if (formShower != null) {
            formShower.showFrom(this, 0);
        }
    }

    public void showLoading(String... messages) {
        if (formShower != null) {
            formShower.showLoading(messages);
        }
    }

    protected ViewGroup createBlockLayout() {
        // Built from activity, so call it only after activity is set.
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        return layout;
    }

    public boolean isSubForm() {
        return false;
    }

    public boolean isKeepPre() {
        // Calling equals on the literal means a null keep yields false.
        return "pre".equals(keep);
    }

    public boolean isKeepBackgroundWindow() {
        return "background".equals(keep);
    }

    public boolean getIsExitRedirect() {
        return exitRedirect;
    }

    public String getPageId() {
        return formName;
    }
}
