/*
 * Turns an ApiRequest2 name into individual UI actions and classifies each one. getActionType
 * splits the name on ';', trims each part and uses parseKind to map it to an ActionKind. It
 * attaches the request and its source JSON to each part, so the params, net error code and
 * validation flag can be read back later. Only parts with the loc: prefix can map to a local kind;
 * anything else, and any local name that matches no kind, becomes Submit.
 */
package unnamed;

import android.text.TextUtils;

/**
 * 界面动作：一个ApiRequest2的名字可含多个以";"分隔的动作，如 "loc:tel('10086');loc:back"。
 * 带"loc:"前缀且名字与ActionKind相符的是本地动作，其余都按Submit提交服务端。
 */
public class EventType2 {

    public enum ActionKind {
        Back, Dismiss, LocalDismiss, Exit, Cancel, Finish, ReturnData, Success, Redo, Refresh, Toast,
        Update, Alert, Confirm, DisableConfirm, Submit, Fullpay, SwitchFull, OpenWeb, ValueChanged,
        ReadSms, ReadBankCard, FindPwd, Certificate, OpenUri, StartApp, Sheet, Pick, Show, Hide,
        SetText, EditMode, ChangeSubmitValue, ChangeHint, tel, ShowSafeCode, ScanFinger, OpenMenu,
        WapPay, DownLoad, Alipay, Flush, SwitchHome, SwitchHint
    }

    private static final String LOCAL = "loc:";

    public ActionKind kind;

    private String action;

    private ApiRequest2 request;

    private JsonObject sourceJson;

    public EventType2(ActionKind kind) {
        this.kind = kind;
    }

    public static EventType2[] getActionType(ApiRequest2 request) {
        // split drops trailing empty parts, so "a;b;" yields two actions, but "a;;b" still yields
        // an empty middle action that parses as Submit.
        String[] actions = request.getName().split(";");
        EventType2[] types = new EventType2[actions.length];
        for (int i = 0; i < actions.length; i++) {
            String action = actions[i].trim();
            EventType2 type = new EventType2(parseKind(action));
            type.action = action;
            type.request = request;
            type.sourceJson = request.getSourceJson();
            types[i] = type;
        }
        return types;
    }

    private static ActionKind parseKind(String action) {
        if (action.startsWith(LOCAL)) {
            // For "loc:tel('10086')" the name is cut at the first '(' to "tel" and matched
            // case-insensitively, which gives ActionKind.tel.
            String name = action.substring(LOCAL.length());
            int index = name.indexOf('(');
            if (index >= 0) {
                name = name.substring(0, index);
            }
            name = name.trim();
            for (ActionKind kind : ActionKind.values()) {
                if (kind.name().equalsIgnoreCase(name)) {
                    return kind;
                }
            }
        }
        return ActionKind.Submit;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public JsonObject getSourceJson() {
        return sourceJson;
    }

    public void setSourceJson(JsonObject sourceJson) {
        this.sourceJson = sourceJson;
    }

    /**
     * 动作的参数，无则为null
     */
    public JsonObject getParams() {
        return request == null ? null : request.getJsonParams();
    }

    public String getNetErrorCode() {
        return request == null ? "" : request.getNetErrorCode();
    }

    /**
     * An action without a request counts as valid.
     */
    public boolean isValidate() {
        return request == null || request.isValidate();
    }
}
