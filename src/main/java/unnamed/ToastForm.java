/*
 * Parses a toast page and shows it as a system toast instead of building a view tree. parse reads
 * the visibility and ajax flags, then digs the toast text and an optional image out of the first
 * block. fillForm triggers the default action and shows the toast only for a visible, non-ajax
 * form that has text. Back leaves the flow, and submit params, validation and submit checks are
 * stubbed out.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alipay.android.app.exception.AppErrorException;

/**
 * 主要用于处理 toast 页面
 * 配置较为奇特，需要自定义的解析处理
 */
public class ToastForm extends BaseForm {

    private String visibility;
    private boolean ajaxEnabled = false;

    private String toastText;
    private int imageResId;

    protected ToastForm(FormContext context) {
        super(context);
    }

    public boolean isShowAjaxToast(){
        // True only for an ajax form that is not hidden; fillForm shows its own toast only in the
        // non-ajax case.
        return ajaxEnabled && !TextUtils.equals("hidden", visibility);
    }

    public String getToastText() {
        return toastText;
    }

    @Override
    public void parse(JsonObject formObject) throws AppErrorException {
        super.parse(formObject);
        JsonObject form = formObject.optJSONObject("form");
        visibility = form.optString("visibility");
        ajaxEnabled = form.optBoolean("ajax");
        // Path: blocks[0].value, optionally through a first entry of type component to its own
        // value. With two or more entries the first gives the image and the second the text; with
        // one, only the text. For example [{image:x},{text:Paid}] sets the text Paid and looks up
        // x.
        if(form.has("blocks")) {
            JsonArray blocks = form.optJSONArray("blocks");
            JsonObject obj0 = blocks.optJSONObject(0);
            if(null != obj0) {
                JsonArray array0 = obj0.optJSONArray("value");
                if (null != array0) {
                    JsonObject subCmp0 = array0.optJSONObject(0);
                    if(null != subCmp0) {
                        if( TextUtils.equals("component", subCmp0.optString("type")) ){
                            array0 = subCmp0.optJSONArray("value");
                        }
                        if (null != array0 ) {
                            JsonObject obj = null;
                            JsonObject obj0_0=null;
                            if(array0.length()>1){
                                obj0_0=array0.optJSONObject(0);
                                obj=array0.optJSONObject(1);
                            }else{
                                obj=array0.optJSONObject(0);
                            }
                            if(null!=obj){
                                toastText = obj.optString("text");
                            }
                            String imageName=null;
                            if(null!=obj0_0){
                                imageName=obj0_0.optString("image");
                            }
                            // imageResId stays 0 when no image name is found, and fillForm reads 0
                            // as text only.
                            if (!TextUtils.isEmpty(imageName)) {
                                imageResId = ViewUtils.getImageResId(imageName);
                            }

                        }
                    }
                }
            }
        }
    }

    @Override
    public void fillForm(Activity activity, ViewGroup parent) {
        this.activity = activity;
        blockLayout = createBlockLayout();
        /** trigger event  */
        triggerDefaultAction();

        if( !TextUtils.equals("hidden", visibility) && !ajaxEnabled && !TextUtils.isEmpty(toastText) ){
            // A zero resource id shows a centred text toast; otherwise the toast includes the
            // image.
            if( 0 == imageResId ){
                ToastUtil2.showTextToastCenter(activity, toastText);
            }else{
                ToastUtil2.showToast(activity, imageResId, toastText);
            }
        }

    }


    @Override
    public boolean onEvent(Object sender, Event event) {
        if (event == null) {
            return false;
        }
        EventType2 type = event.getEventType();

        boolean consumed = false;
        // Back exits the flow or goes to the previous form depending on getIsExitRedirect, yet
        // still returns false; other events go to the base handler.
        switch (type.kind) {
            case Back:
                if( getIsExitRedirect() ){
                    context.exit();
                }else {
                    context.prev();
                }
                break;
            default:
                consumed = super.onEvent(sender, event);
                break;
        }
        return consumed;
    }

    @Override
    public JsonObject getSubmitParams() {
        return null;
    }

    @Override
    public void dispose() {
        super.dispose();
    }

    @Override
    protected boolean validateEvent(EventType2 event) {
        /** 强行不用校验 */
        return true;
    }

    @Override
    protected boolean canSubmit() {
        return true;
    }

}
