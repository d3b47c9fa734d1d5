/*
 * Dispatches the action events raised by a single payment form. handleEvent switches on the event
 * kind and takes one of three paths: it updates the FormWindow directly (visibility, text, hints,
 * loading, alerts), it posts a MspMessage through MessageDispatcher3, or it ends the flow through
 * formContext.exit. Each handleEvent call also stores the activity and a main-looper Handler in
 * shared fields, and the later helpers (payByService, downloadPlugin, installDownloadedApk) rely
 * on them, so an event must be handled before those helpers run. payByService binds a remote pay
 * service and blocks on classLock until payService is available, then pays, unbinds and exits with
 * the result.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.android.app.IAlixPay;
import com.alipay.android.app.IRemoteServiceCallback;

import java.util.ArrayList;
import java.util.List;

public class PayEventHandler {
    /**
     * Monitor that payByService waits on while payService is still null. It is the class object
     * itself and is public static, so every instance, and any code synchronizing on
     * PayEventHandler.class, shares this one lock.
     */
    public static Object classLock = PayEventHandler.class;
    /**
     * Created on the first ReadSms event and then reused, so a later ReadSms on the same instance
     * registers the same bean again and does not pick up a new regex or source JSON.
     */
    private SmsBean smsBean;
    /**
     * When Back is neither intercepted nor closing a sub-window, true shows the exit dialog and
     * false steps back with formContext.prev().
     */
    private boolean showExitConfirm;
    private String exitTitle;
    /**
     * When true, Back returns false at once, before keyboards are hidden or any window is asked to
     * intercept.
     */
    private boolean backDisabled;
    /**
     * Also passed to the exit dialog. When true, Alert and Confirm skip the ShowContentRunnable
     * step and only call showAlert.
     */
    private boolean alertDisabled;
    /**
     * Passed to formWindow.interceptBack as its lock flag on every Back event.
     */
    private boolean backLocked;


    /**
     * Stores the five behaviour flags. They are never changed afterwards, and the needLock
     * argument ends up in backLocked.
     */
    public PayEventHandler(boolean showExitConfirm, String exitTitle, boolean backDisabled,
                         boolean alertDisabled, boolean needLock) {
        this.showExitConfirm = showExitConfirm;
        this.exitTitle = exitTitle;
        this.backDisabled = backDisabled;
        this.alertDisabled = alertDisabled;
        backLocked = needLock;
    }

    /**
     * 处理单笔支付event
     */
    protected boolean handleEvent(Object sender,
                                  Event actionEventWrapper,
                                  FormShower formShower,
                                  Activity act,
                                  FormContext formContext,
                                  FormWindow formWindow,
                                  Object arg) {
        // Built before the switch so that the Redo/Refresh and Fullpay cases can fill it in and
        // dispatch it; every other case drops it. formContext is dereferenced here before any null
        // check, so callers must always pass one.
        MspMessage msg = new MspMessage();
        msg.bizId = formContext.getBizId();
        msg.type = 11;

        // With a null event or a null activity nothing is touched and the method falls through to
        // return false.
        if (actionEventWrapper != null && act != null) {
            // Refreshed on every call. downloadWithProgress and postInstallCheck post to this
            // handler, and the download and install helpers use this activity.
            activity = act;
            handler = new Handler(activity.getMainLooper());

            EventType2 actionEvent = actionEventWrapper.getEventType();
            switch (actionEvent.kind) {
                case Back:
                    if (backDisabled) {
                        return false;
                    }
                    List<BaseElement<?>> elements = formWindow.getElements();
                    // Hides the soft keyboard of every input element first, whichever Back branch
                    // is taken afterwards.
                    for (BaseElement element : elements) {
                        if (element instanceof InputElement){
                            ViewUtils.hideKeybroad(((InputElement) element).getInputView());
                        }
                    }
                    // The order sets priority: the window's own interception, then closing an open
                    // sub-window, then the exit dialog, then going back a frame. For example, with
                    // a sub-window open and showExitConfirm true, only the sub-window closes and
                    // no dialog appears.
                    if(formWindow.interceptBack(backLocked)) {
                        return false;
                    } else if(formWindow.getSubWindow() != null) {
                        formWindow.closeSubWindow();
                        return true;
                    } else if (showExitConfirm) {
                        // Hides the keyboard by the decor view's window token as well, so nothing
                        // is left over the exit dialog.
                        IBinder token = activity.getWindow().getDecorView().getWindowToken();
                        ViewUtils.hideKeybroad(token, activity);
                        ViewUtils.showExitDialog(activity, exitTitle, formShower,
                                alertDisabled, formWindow);
                        return false;
                    } else {
                        formContext.prev();
                        return true;
                    }

                case Dismiss:
                case LocalDismiss:
                    // Both dismiss kinds show the content again and clear the input view. Both
                    // paths return false; the dialog check only decides whether the input method
                    // comes back, which happens when no tracked dialog is showing.
                    ViewUtils.showOrHideContent(activity, View.VISIBLE, formWindow);
                    formWindow.clearInputView();
                    if (!DialogTracker.getInstance().isShowing()) {
                        formWindow.showInputMethod();
                        return false;
                    }
                    break;

                case Exit:
                case Cancel:
                case Finish:
                    // The loading indicator goes away first, so it is not left over the screen
                    // when the flow exits.
                    if (null != formShower) {
                        formShower.dismissLoading();
                    }

                    if (null != formContext) {
                        // The result is formatted from the top frame only. If the frame stack is
                        // empty, peekFrame yields null, exit is never called and the method still
                        // returns false.
                        FormWindowData formWindowData = formContext.getFrameStack().peekFrame();
                        if (null != formWindowData) {
                            String quicPayResult = formWindowData.formatResult();
                            formContext.exit(quicPayResult);
                        }
                        return false;
                    }
                    break;

                case ReturnData:
                    JsonObject jsonObject = actionEvent.getParams();
                    // Both default to "". Because "code" is read first, a failure on it leaves
                    // result at "" as well, and getFrontPayResult then builds from whatever was
                    // read.
                    String code = "";
                    String result = "";
                    try {
                        code = jsonObject.getString("code");
                        result = jsonObject.getString("result");
                    } catch (Exception e) {
                        LogUtils.printExceptionStackTrace(e);
                    }

                    if (null != formContext) {
                        String frontQuicPayResult = FormWindowData.getFrontPayResult(code, result);
                        formContext.exit(frontQuicPayResult);
                        return false;
                    }
                    break;

                case Success:
                    // Unlike the other cases, formShower and formWindow are used here without null
                    // checks.
                    formShower.dismissLoading();
                    formWindow.onPaySuccess();
                    return true;

                case Redo:
                case Refresh:
                    // Shows loading with no text, then sends the prepared message with what 1002
                    // so that another component redoes the request.
                    formWindow.showLoading(new String[0]);
                    msg.type = 11;
                    msg.what = 1002;
                    MessageDispatcher3.getInstance().distributeMessage(msg);
                    return false;

                case Toast:
                    if (formShower != null) {
                        formShower.showToast(actionEventWrapper
                                .getDataByKey("message"));
                    }
                    break;

                case Update:
                    ActionParser.update(actionEvent.getAction());
                    return false;

                case Alert:
                case Confirm:
                    if (!alertDisabled) {
                        // Queued on the UI thread before the alert is shown; showAlert itself
                        // always runs on the calling thread, whatever alertDisabled says.
                        activity.runOnUiThread(new ShowContentRunnable(PayEventHandler.this, formWindow));
                    }
                    formWindow.showAlert(actionEventWrapper);
                    break;

                case DisableConfirm:
                case Submit:
                    // The submit check runs only when the format check passes. The final flag is
                    // returned, so true means both checks passed and the sender was recorded as
                    // the last submitter.
                    boolean isInputFormat = formWindow.checkInputFormat(actionEvent);
                    if(isInputFormat) {
                        isInputFormat = formWindow.checkSubmit(actionEvent);
                    }
                    if (isInputFormat) {
                        formWindow.setLastSubmitSender(sender);
                        // A ToastForm with an ajax toast puts its toast text in the loading view;
                        // any other window shows loading with no text.
                        if(formWindow instanceof ToastForm && ((ToastForm)formWindow).isShowAjaxToast()) {
                            formWindow.showLoading(new String[]{((ToastForm)formWindow).getToastText()});
                        } else {
                            formWindow.showLoading(new String[0]);
                        }
                    }
                    return isInputFormat;

                case Fullpay:
                case SwitchFull:
                    // Switches to full payment by sending a type 10, what 1004 message that
                    // carries the window's current submit params.
                    msg.type = 10;
                    msg.what = 1004;
                    msg.obj = formWindow.getSubmitParams();
                    MessageDispatcher3.getInstance().distributeMessage(msg);
                    return false;

                case OpenWeb:
                    formWindow.openWeb(actionEvent);
                    break;

                case ValueChanged:
                    // The window's own return value is passed through unchanged.
                    return formWindow.onValueChanged();

                case ReadSms:
                    String[] actionParams = ActionParser
                            .getActionParams(actionEvent.getAction());
                    // The first action param is the regex for matching incoming SMS. The case
                    // returns true even when there are no params and nothing was registered.
                    if (actionParams != null && actionParams.length > 0) {
                        String regx = actionParams[0];
                        if (smsBean == null) {
                            smsBean = new SmsBean(actionEvent.getSourceJson(),
                                    regx, formWindow,formContext.getLastRequestTime());
                        }
                        SmsManager.getInstance().addSmsBean(smsBean);
                    }
                    return true;

                case ReadBankCard:
                    formWindow.readBankCard(actionEventWrapper);
                    break;

                case FindPwd:
                    formWindow.findPassword(actionEvent);
                    // After opening password recovery, a synthetic LocalDismiss event is fed back
                    // through the window, so the Dismiss handling runs for it.
                    formWindow.onEvent(formWindow, new Event(
                            new EventType2(EventType2.ActionKind.LocalDismiss)));
                    return true;

                case Certificate:
                    // The receiver is registered at most once per instance on the local broadcast
                    // manager. Later Certificate events reuse it and only reopen the URI.
                    if (certReceiver == null) {
                        certReceiver = new CertifiedReceiver(PayEventHandler.this, formContext);
                        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager
                                .getInstance(activity);
                        IntentFilter filter = new IntentFilter(
                                "com.alipay.security.namecertified");
                        localBroadcastManager.registerReceiver(certReceiver, filter);
                    }
                    // Opens a fixed wallet URI and then dismisses locally, the same way FindPwd
                    // does.
                    formWindow.openWalletUri(actionEvent,
                            "alipays://platformapi/startApp?appId=20000038");
                    formWindow.onEvent(formWindow, new Event(
                            new EventType2(EventType2.ActionKind.LocalDismiss)));

                    return true;

                case OpenUri:
                    String[] actionParams1 = ActionParser
                            .getActionParams(actionEvent.getAction());
                    // Only the first action param is used as the URI. With no params the case
                    // breaks and returns false.
                    if (actionParams1 != null && actionParams1.length > 0) {
                        formWindow.openWalletUri(actionEvent, actionParams1[0]);
                        return false;
                    }
                    break;

                case StartApp:
                    String[] actionParams2 = ActionParser
                            .getActionParams(actionEvent.getAction());
                    if (actionParams2 != null && actionParams2.length > 0) {
                        // Records the first param against the order info through AppIdUtil;
                        // nothing is launched here.
                        AppIdUtil.saveAppId(formContext.getOrderInfo(),
                                actionParams2[0]);
                        return false;
                    }
                    break;

                case Sheet:
                    String[] actionParams3 = ActionParser
                            .getActionParams(actionEvent.getAction());
                    // The params must be alternating uri and text pairs, with an even count of at
                    // least two. For example, [u1, t1, u2, t2] gives uris [u1, u2] and texts [t1,
                    // t2], which are passed to the dialog in that order.
                    if (actionParams3 != null && actionParams3.length > 1
                            && actionParams3.length % 2 == 0) {
                        String[] uris = new String[actionParams3.length / 2];
                        String[] texts = new String[actionParams3.length / 2];
                        for (int i = 0; i < actionParams3.length; i++) {
                            if (i % 2 == 0) {
                                uris[i / 2] = actionParams3[i];
                            } else {
                                texts[i / 2] = actionParams3[i];
                            }
                        }
                        ViewUtils.showMultipleItemDialog(activity, 0, null,
                                texts, uris, formWindow);
                        return false;
                    }
                    break;

                case Pick:
                    String[] actionParams4 = ActionParser
                            .getActionParams(actionEvent.getAction());
                    // Needs exactly three params. The first is an "name=uri&name=uri" list, and
                    // the second and third go to the dialog unchanged. For example, "a=x&b=y"
                    // gives names [a, b] and nuris [x, y]. A pair without exactly one '=' leaves
                    // null at its index.
                    if (actionParams4 != null && actionParams4.length == 3) {
                        String uris = actionParams4[0];

                        String[] uri = uris.split("&");
                        if (uri != null) {
                            String[] names = new String[uri.length];

                            String[] nuris = new String[uri.length];
                            for (int i = 0; i < uri.length; i++) {
                                String[] uriName = uri[i].split("=");
                                if (uriName != null && uriName.length == 2) {
                                    names[i] = uriName[0];
                                    nuris[i] = uriName[1];
                                }
                            }

                            // The dialog opens only when the sender is a LinkElement, whose
                            // current value is passed as areaCodeStr. Any other sender still
                            // returns false with no dialog.
                            if (sender instanceof LinkElement) {
                                LinkElement link = (LinkElement) sender;
                                String areaCodeStr = link.getValue().toString();
                                ViewUtils.showSelectCertTypeDialog(activity, nuris, names,
                                        actionParams4[1], actionParams4[2], formWindow,
                                        areaCodeStr);
                            }

                            return false;
                        }
                    }
                    break;

                case Show:
                    String[] element = ActionParser.getActionParams(actionEvent.getAction());
                    // Null params break (the method still returns false), and empty params return
                    // false; otherwise the first param names both the element and any block to
                    // show.
                    if (element == null){
                        break;
                    } else if (element.length == 0) {
                        return false;
                    }
                    String name = element[0];
                    BaseInputComponent baseInputComponent = formWindow.findElementByName(name);
                    if (baseInputComponent != null){
                        baseInputComponent.setVisibility(View.VISIBLE);
                        View v = baseInputComponent.getSourceView();
                        // Only for a cell element whose view sits in a ViewGroup. The visible
                        // siblings are collected, then their backgrounds are chosen from the
                        // parent's total child count: the single-item drawable when there is one
                        // child, otherwise the top drawable for the first visible child and the
                        // normal drawable for the rest.
                        if (null != v && v.getParent() instanceof ViewGroup
                                && baseInputComponent.isCell()) {
                            ViewGroup lineGroup = (ViewGroup) v.getParent();
                            int childCount = lineGroup.getChildCount();

                            List<View> visibleChild = new ArrayList<View>();
                            for (int i = 0; i < childCount; i++) {
                                View child = lineGroup.getChildAt(i);
                                if (child.getVisibility() == View.VISIBLE) {
                                    visibleChild.add(child);
                                }
                            }
                            int visibleCount = visibleChild.size();
                            for (int i = 0; i < visibleCount; i++) {
                                View child = visibleChild.get(i);
                                if (childCount == 1) {
                                    child.setBackgroundResource(ResourceUtil
                                            .getDrawableId("mini_block_single_item"));
                                } else if (childCount > 1) {
                                    if (i == 0) {
                                        child.setBackgroundResource(ResourceUtil
                                                .getDrawableId("mini_block_item_top_bg"));
                                    } else {
                                        child.setBackgroundResource(ResourceUtil
                                                .getDrawableId("mini_block_item_normal_bg"));
                                    }
                                }
                            }
                        }
                    }
                    // Blocks whose name matches are made visible as well. Each matching block is
                    // cast to BlockElement, so a match of any other type throws
                    // ClassCastException.
                    if (formWindow instanceof  BaseForm) {
                        List<ContainerElement> blocks = ((BaseForm) formWindow).getBlocks();
                        if (blocks != null){
                            int blockCount = blocks.size();
                            for (int i=0; i<blockCount; i++){
                                if(name.equals(blocks.get(i).getName())){
                                    ((BlockElement)(blocks.get(i))).setVisibility(View.VISIBLE);
                                }
                            }
                            return false;
                        }
                    }
                    break;

                case Hide:
                    String[] element2 = ActionParser.getActionParams(actionEvent.getAction());
                    // Mirrors Show with View.GONE. Backgrounds are recomputed after the element is
                    // hidden, so the hidden view is no longer among the visible children.
                    if (element2 == null){
                        break;
                    } else if (element2.length == 0) {
                        return false;
                    }
                    String name2 = element2[0];
                    BaseInputComponent baseInputComponent2 =
                            formWindow.findElementByName(name2);
                    if (baseInputComponent2 != null){
                        baseInputComponent2.setVisibility(View.GONE);
                        View v2 = baseInputComponent2.getSourceView();
                        if (null != v2 && v2.getParent() instanceof ViewGroup
                                && baseInputComponent2.isCell()) {
                            ViewGroup lineGroup = (ViewGroup) v2.getParent();
                            int childCount = lineGroup.getChildCount();

                            List<View> visibleChild = new ArrayList<View>();
                            for (int i = 0; i < childCount; i++) {
                                View child = lineGroup.getChildAt(i);
                                if (child.getVisibility() == View.VISIBLE) {
                                    visibleChild.add(child);
                                }
                            }
                            int visibleCount = visibleChild.size();
                            for (int i = 0; i < visibleCount; i++) {
                                View child = visibleChild.get(i);
                                if (childCount == 1) {
                                    child.setBackgroundResource(ResourceUtil
                                            .getDrawableId("mini_block_single_item"));
                                } else if (childCount > 1) {
                                    if (i == 0) {
                                        child.setBackgroundResource(ResourceUtil
                                                .getDrawableId("mini_block_item_top_bg"));
                                    } else {
                                        child.setBackgroundResource(ResourceUtil
                                                .getDrawableId("mini_block_item_normal_bg"));
                                    }
                                }
                            }
                        }
                    }
                    // Hides matching blocks the same way Show reveals them. Returns false only
                    // when the window is a BaseForm with a non-null block list; otherwise it falls
                    // through to break.
                    if (formWindow instanceof BaseForm) {
                        List<ContainerElement> blocks = ((BaseForm) formWindow).getBlocks();
                        if (blocks != null){
                            int blockCount = blocks.size();
                            for (int i=0; i<blockCount; i++){

                                if(name2.equals(blocks.get(i).getName())){
                                    ((BlockElement)(blocks.get(i))).setVisibility(View.GONE);
                                }
                            }
                            return false;
                        }
                    }
                    break;

                case SetText:
                    String[] element3 = ActionParser.getActionParams(actionEvent.getAction());
                    // Needs exactly a name and a text. Only a LabelElement is updated; any other
                    // element type, or none at all, still returns false.
                    if (element3 == null || element3.length != 2){
                        break;
                    }
                    String name3 = element3[0];
                    String text = element3[1];
                    BaseInputComponent baseInputComponent3 =
                            formWindow.findElementByName(name3);
                    if (baseInputComponent3 instanceof LabelElement){
                        TextView textView = (TextView)(((LabelElement)baseInputComponent3).getRealView());
                        textView.setText(text);
                    }
                    return false;

                case EditMode:
                    String[] element4 = ActionParser.getActionParams(actionEvent.getAction());
                    // Takes a single param. Only the exact string "true" turns edit mode on, and
                    // any other value turns it off, for every block that supports edit mode.
                    if (element4 != null && element4.length == 1) {
                        if (formWindow instanceof BaseForm) {
                            List<ContainerElement> blocks3 = ((BaseForm) formWindow).getBlocks();
                            if (blocks3 != null){
                                for (BaseElement item : blocks3){
                                    if (item instanceof BlockElement) {
                                        //切换模式
                                        if (((BlockElement)item).ismSupportEditMode()){

                                            if (element4[0].equals("true")) {
                                                ((BlockElement)item).setEditMode(true);
                                            }else{
                                                ((BlockElement)item).setEditMode(false);
                                            }

                                        }
                                    }
                                }
                            }
                            return false;
                        }
                    }
                    break;

                case ChangeSubmitValue:
                    String[] element5= ActionParser.getActionParams(actionEvent.getAction());
                    // Sets the named element's value directly, with no format or submit check. An
                    // unknown name is ignored.
                    if (element5 == null || element5.length != 2){
                        break;
                    }
                    String name5 = element5[0];
                    String text5 = element5[1];
                    BaseInputComponent baseInputComponent5 =
                            formWindow.findElementByName(name5);
                    if (baseInputComponent5 != null) {
                        baseInputComponent5.setValue(text5);
                    }
                    return  false;

                case ChangeHint:
                    String[] params = ActionParser.getActionParams(actionEvent.getAction());
                    // The new hint replaces the old one and the current text is cleared, so the
                    // hint is visible at once.
                    if (params == null || params.length != 2){
                        break;
                    }
                    String name6 = params[0];
                    String hint = params[1];
                    BaseInputComponent inputComponent =
                            formWindow.findElementByName(name6);
                    if (inputComponent instanceof InputElement){
                        ((InputElement) inputComponent).getInputView().setHint(hint);
                        ((InputElement) inputComponent).getInputView().setText(null);
                    }
                    return  false;

                case tel:
                    String[] phone = ActionParser.getActionParams(actionEvent.getAction());
                    if (phone != null && phone.length > 0) {
                        // ACTION_DIAL only opens the dialer with the number filled in and places
                        // no call. NEW_TASK lets the dialer start as its own task.
                        Intent call = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" +
                                phone[0]));
                        call.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(call);
                        return false;
                    }
                    break;

                case ShowSafeCode:
                    ViewUtils.showSaftyCodeInfoDialog(activity);
                    return false;

                case ScanFinger://指纹扫描
                    // The form content is hidden before scanning starts. A FingerprintElement
                    // sender is wired to the window and the shower and supplies the name value;
                    // any other sender leaves the name null.
                    ViewUtils.showOrHideContent(activity, View.GONE);
                    String name7 = null;
                    if (sender instanceof FingerprintElement){
                        FingerprintElement element7 = (FingerprintElement) sender;
                        element7.setUIForm(formWindow);
                        element7.setFormShower(formShower);
                        name7 = element7.getFingerPrintValue();
                    }
                    FingerprintManager.getInstance().getFingerprint(sender, activity, name7);
                    return false;

                case OpenMenu:
                    // texts and ues are parallel arrays indexed by menu position. An entry that is
                    // not an object or has no "text" leaves null at its index in both arrays.
                    if(formWindow.menuItems != null) {
                        String[] texts = new String[formWindow.menuItems.length()];
                        ApiRequest2[] ues = new ApiRequest2[formWindow.menuItems.length()];
                        for(int j=0; j<formWindow.menuItems.length(); j++) {
                            JsonObject obj = formWindow.menuItems.optJSONObject(j);
                            if(obj != null && obj.has("text")) {
                                texts[j] = obj.optString("text");
                                ues[j] = ApiRequest2.parse(obj, "action");
                            }
                        }
                        ViewUtils.showMenuDialog(activity, ues, texts, formWindow);
                        return false;
                    }
                    break;

                case WapPay:
                    // Runs on its own thread, and the handler returns at once; the thread gets
                    // this instance and the form context.
                    new WapPayThread(PayEventHandler.this, actionEvent, formContext).start();
                    return false;

                case DownLoad:
                    new DownloadThread(PayEventHandler.this, actionEvent, formContext).start();
                    return false;

                case Alipay:
                    // The pay thread starts only when NetworkUtils.isExistClient reports the
                    // client present; otherwise the flow exits with no result.
                    if (NetworkUtils.isExistClient(act)){
                        new PayThread(PayEventHandler.this, formContext).start();
                    }else{
                        formContext.exit();
                    }
                    return false;

                default:
                    // Any kind not listed above ends the whole flow.
                    formContext.exit();
                    break;
            }

        }
        return false;
    }

    /**
     * Blocks the calling thread in classLock.wait() while payService is null, and wakes only when
     * something notifies classLock. Whatever happens, the finally block unbinds and resets the
     * binding state, so the next call always binds afresh.
     */
    void payByService(FormContext formContext) {
        Intent intent = new Intent();
        intent.setClassName("com.eg.android.AlipayGphone",
                "com.alipay.android.app.MspService");
        intent.setAction("com.eg.android.AlipayGphone.IAlixPay");
        String cancelMemo = null;

        // The cancel memo is worked out only when a binding was already flagged as in progress. It
        // becomes the fallback result if Pay throws; otherwise the fallback is null.
        if(serviceBinding) {
            cancelMemo = getCancelMemo();
        }

        serviceBinding = true;
        // Binds only when no service is cached. If bindService returns false, the flag is reset
        // and the flow exits at once with the cancel memo.
        if(payService == null) {
            if (!activity.getApplicationContext().bindService(intent, serviceConnection,
                   Context.BIND_AUTO_CREATE)) {
                serviceBinding = false;
                formContext.exit(getCancelMemo());
                return;
            }
        }

        // Holds the fallback until Pay returns, and whatever it holds is passed to exit after the
        // finally block.
        String resule = cancelMemo;
        try {
            synchronized (classLock) {
            	if(payService == null) {
            		classLock.wait();
            	} 
            }
            
            //判断wallet是否获得成功
			if(payService == null) {
				return;
			}
            // The callback is registered only around the synchronous Pay call and unregistered
            // right after it.
            payService.registerCallback(payCallback);
            resule = payService.Pay(formContext.getOrderInfo());
            payService.unregisterCallback(payCallback);
        } catch (Exception e) {
            LogUtils.printExceptionStackTrace(e);
        }finally{
			// A failing unbind is swallowed. serviceBinding and payService are cleared either way.
			try {
				activity.getApplicationContext().unbindService(serviceConnection);
			} catch (Exception e) {
            	payService = null;
            }
			serviceBinding = false;
			payService = null;
		}
        
        formContext.exit(resule);
    }

    /**
     * Looks up the ResultStateUtil state for code 6001 and formats its status and memo through
     * H5ResultHolder.parseResult, with an empty third argument.
     */
    final String getCancelMemo(){
        ResultStateUtil resultStateUtil = ResultStateUtil
                .getResultState(6001);
        int status = resultStateUtil.getStatus();
        String memo = resultStateUtil.getMemo();
        return H5ResultHolder.parseResult(status, memo, "");
    }

    /* ---------------------- 插件下载与安装 ---------------------- */
    boolean payAfterDownload = false;
    Dialog installDialog;
    /**
     * Cached remote binder. payByService clears it in its finally block, so it never outlives one
     * call.
     */
    IAlixPay payService;
	/**
	 * True from just before bindService until the finally block of payByService. Seeing it already
	 * true on entry is what makes payByService compute the cancel memo fallback.
	 */
	private boolean serviceBinding = false;
    /**
     * A single connection object is kept because unbindService has to receive the same
     * ServiceConnection that was passed to bindService.
     */
    private ServiceConnection serviceConnection = new PayServiceConnection(PayEventHandler.this);

    /**
     * Stays null until the first Certificate event registers it.
     */
    private CertifiedReceiver certReceiver = null;

    /**
     * One callback instance, so the register and unregister calls around Pay refer to the same
     * object.
     */
    private IRemoteServiceCallback payCallback = new PayCallback(PayEventHandler.this);
    
    
    /**
     * Must be set before downloadPlugin runs, since downloadWithProgress passes it straight to the
     * download task.
     */
    String downloadUrl;


    /**
     * One instance is kept so that the runnable posted as the download timeout is the same object
     * that Handler.removeCallbacks would need to cancel it.
     */
    Runnable timeoutRunnable = new RedoDialogRunnable(PayEventHandler.this);

    /**
     * Always uses the same temp.apk name in the cache dir, so each download overwrites the
     * previous file. Needs activity to be set by handleEvent first.
     */
    final void downloadPlugin() {
        String path = activity.getCacheDir().getAbsolutePath() + "/temp.apk";
        downloadWithProgress(path);
    }

    private void downloadWithProgress(String path) {
        // The loading dialog is shown before the task is queued and is handed to the listener
        // together with the path.
        final LoadingDialog ld = new LoadingDialog(activity);
        ld.show();
        Downloader5.getInstance().addDownloadTask(path, downloadUrl,
                new PluginDownloadListener(PayEventHandler.this, ld, path));

        /*
         * 设置一个超时事件，超过指定时间之后，界面上需要进行提示，并让用户重试操作
		 */
        handler.postDelayed(timeoutRunnable, 90 * 1000);
    }

    /**
     * Starts the installer, then listens for ACTION_PACKAGE_ADDED. The "package" data scheme is
     * required because that broadcast carries a package: URI, so a filter without it would never
     * match.
     */
    final void installDownloadedApk(String path) {
        ApkInstaller.installApk(activity, path);
        IntentFilter resultFilter = new IntentFilter();
        resultFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        resultFilter.addDataScheme("package");
        // Registered on the activity rather than the application context, so it is tied to that
        // activity's lifetime.
        activity.registerReceiver(installReceiver, resultFilter);
        postInstallCheck();
    }

    /**
     * Receiver registered by installDownloadedApk for package-added broadcasts.
     */
    BroadcastReceiver installReceiver = new UpdateProgressState(PayEventHandler.this);

    /**
     * Posts the install prompt on the main-looper handler, so it runs after the current message
     * and after the installer intent has been sent.
     */
    private void postInstallCheck() {
        Runnable r = new InstallPromptRunnable(PayEventHandler.this);
        handler.post(r);
    }

    /**
     * Both stay null until handleEvent receives a non-null event and activity. The download,
     * install and bind helpers dereference them without checks.
     */
    Activity activity;
    Handler handler;
}
