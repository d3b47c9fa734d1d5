/*
 * Base for form input elements built from JSON. parse reads text, style, size, padding, margin and
 * class attributes and an onload request, and re-parses the merged class JSON so its values
 * override. The final getView inflates the view once, then on each call sizes it, applies
 * visibility, padding and margin, and runs the initView, bindView and applyStyle chain for
 * subclasses. It then sets the enabled state, assigns an id from a counter shared by all
 * instances, and registers a GlobalLayoutListener, which calls triggerOnLoad once at the first
 * layout to fire the onload request as an event.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alipay.android.app.exception.AppErrorException;
import com.alipay.android.app.json.JSONException;

import java.util.Iterator;

public abstract class BaseInputComponent<T extends View> extends BaseElement<T> {

    /**
     * Shared by every instance and incremented on each getView call, so the first two views built
     * get ids 1 and 2. A view built again gets a new id.
     */
    private static int  viewCount = 0;
    /**
     * Holds the raw JSON value under the value key, which may be of any JSON type.
     */
    public Object       value;
    private String      tip;
    private String      hint;
    private boolean     underline       = false;
    private boolean     crossline;
    private boolean     overline;
    private String      image;
    private String      paramsString;
    private ContainerElement parentComponent;
    protected T    view;
    private String      marginString;

    private String      content;
    protected ApiRequest2 onLoadApi;

    private String      widthValue;
    private String      heightValue;

     /**
      * Set on each getView call from its read-only argument.
      */
     protected boolean displayMode = false;
     protected String  text;
     private float     size;
     private String      color;
     private boolean     cursor          = false;
     /**
      * Index 0 holds the window width and index 1 the left and right padding. Both are passed to
      * the width helper when a width is set.
      */
     private int[]       parentPadding   = new int[2];
     private boolean     submitValueChange = false;
     protected boolean landscape = false;

    public void setParentPadding(int windowWidth, int paddingLR) {
        parentPadding[0] = windowWidth;
        parentPadding[1] = paddingLR;
    }

    public void setParentComponent(ContainerElement container) {
        this.parentComponent = container;
    }
    
    public ContainerElement getParentComponent() {
        return parentComponent;
    }

    public void requestFocus() {
        if(null != view) {
            view.requestFocus();
        }
    }
    
    public void clearText(){
        
    }

    /**
     * Index order is top, left, bottom, right, as setDefaultMargin fills it.
     */
    private int[] margins = new int[4];
    private int[] paddings = new int[4];
    private boolean hasPadding = false;
    /**
     * These defaults are written into the layout params only when the matching width or height
     * attribute is set.
     */
    private int widthPx = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int heightPx = ViewGroup.LayoutParams.MATCH_PARENT;
    
    /**
     * Package-private so that GlobalLayoutListener can mark the first layout.
     */
    boolean layoutDone = false;

    @Override
    public void parse(JsonObject json) {
        super.parse(json);
        if (null != json) {
            if (json.has("value")) {
                value = json.opt("value");
            }
            if (json.has("text")) {
                text = json.optString("text");
            }
            // Unlike the other keys, size is recomputed on every parse pass, including the
            // recursive class passes, from whatever that pass's JSON holds.
            size = ViewUtils.getTextSizeByStage(json.optString("size"));
            if (json.has("color")) {
                color = json.optString("color");
            }
            if (json.has("tip")) {
                tip = json.optString("tip");
            }
            if (json.has("hint")) {
                hint = json.optString("hint");
            }
            if (json.has("underline")) {
                underline = json.optBoolean("underline", false);
            }
            if (json.has("crossline")) {
                crossline = json.optBoolean("crossline", false);
            }
            if (json.has("overline")) {
                overline = json.optBoolean("overline", false);
            }
            if (json.has("image")) {
                image = json.optString("image");
            }
            if (json.has("params")) {
                paramsString = json.optString("params");
            }
            if (json.has("padding")){
                String padding = json.optString("padding");
                if (!TextUtils.isEmpty(padding)) {
                    hasPadding = true;
                    paddings = ViewUtils.getPaddingByString(padding);
                }
            }
            // The raw string is kept, and the parsed margins replace any default margins set
            // earlier.
            if (json.has("margin")) {
                marginString = json.optString("margin");
                if (!TextUtils.isEmpty(marginString)) {
                    margins = ViewUtils.getMarginByString(marginString);
                }
            }
            if (json.has("content")) {
                content = json.optString("content");
            }
            if (json.has("onload")) {
                // Stays null when the onload block has no name, and then triggerOnLoad does
                // nothing.
                onLoadApi = ApiRequest2.parse(json, "onload");
            }
            if (json.has("cursor")) {
                cursor = json.optBoolean("cursor");
            }
            if (json.has("width")) {
                widthValue = json.optString("width");
            }
            if (json.has("height")) {
                heightValue = json.optString("height");
            }
            // Same class merge as in blocks: form_key first, then css, each parsed again so class
            // values win.
            if (json.has("form_key")) {
                JsonObject result = setClassify(json.optString("form_key"));
                if (result != null) {
                    parse(result);
                }
            }
            if (json.has("css")) {
                JsonObject result = setClassify(json.optString("css"));
                if (result != null) {
                    parse(result);
                }
            }
        }
    }

    /**
     * Later class names overwrite earlier ones for the same key. Unparseable entries are logged
     * and skipped, and failed puts are skipped silently.
     */
    private JsonObject setClassify(String key) {
        JsonObject formkeyJson = null;
        if (key != null) {

            String[] cssKeys = key.split(" ");
            formkeyJson = new JsonObject();
            if (cssKeys != null) {

                for (String ckey : cssKeys) {
                    String result = CssManager.getInstance().getCssObject(ckey);
                    if (!TextUtils.isEmpty(result)) {
                        JsonObject ckev = null;

                        try {
                            ckev = new JsonObject(result);
                        } catch (Exception e1) {
                            ckev = null;
                            LogUtils.printExceptionStackTrace(e1);
                        }

                        if (ckev != null) {
                            Iterator it = ckev.keys();
                            while (it != null && it.hasNext()) {
                                String k = (String) it.next();
                                try {
                                    formkeyJson.put(k, ckev.get(k));
                                } catch (JSONException e) {
                                }
                            }

                        }
                    }

                }
            }
        }

        return formkeyJson;
    }
    
    public boolean getCursor() {
        return cursor;
    }

    public Object getValue() {
        return value;
    }
    
    public void setValue(String value) {
        this.value = value;
    }

    public String getText() {
        return text;
    }

    /**
     * Only "hidden", in any case, hides the element. A null visibility counts as shown.
     */
    public boolean getDisplay() {
        return !"hidden".equalsIgnoreCase(visibility);
    }
    
    public String getColor() {
        return color;
    }

    public float getSize() {
        return size;
    }
    
    protected String getHint() {
        return hint;
    }

    protected String getImage() {
        return image;
    }

    public String getContentType() {
        return content;
    }

    /**
     * Falls back to an empty object when paramsString does not parse.
     */
    public JsonObject getParams() {
        JsonObject json = null;
        try {
            json = new JsonObject(paramsString);
        } catch (Throwable e) {
            try {
                json = new JsonObject();
            } catch (Throwable e1) {
                json = null;
            }
        }

        return json;
    }

    @TargetApi(android.os.Build.VERSION_CODES.GINGERBREAD)
    @Override
    public final T getView(Activity context, ViewGroup parent, boolean isReadonly) {
        this.displayMode = isReadonly;
        // Orientation is checked again on every call, so landscape follows the current
        // configuration.
        if (Configuration.ORIENTATION_LANDSCAPE == context.getResources().getConfiguration().orientation) {
            landscape = true;
        } else {
            landscape = false;
        }

        // The view is inflated only once. A subclass whose layout id is 0 must set view itself
        // before getView is called.
        if (null == view && getLayoutResId() != 0) {
            view = (T) LayoutInflater.from(context).inflate(getLayoutResId(), parent, false);
        }

        if(!TextUtils.isEmpty(widthValue)) {
            widthPx = ViewUtils.getWidthByPersent(widthValue, context, parentPadding);
        }

        if (!TextUtils.isEmpty(heightValue)) {
            heightPx = ViewUtils.getHeightByPersent(heightValue, context);
        }

        setVisibilityByTag(visibility);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if(lp != null) {
            // The computed size overrides the inflated layout params only for attributes that were
            // given.
            if(!TextUtils.isEmpty(widthValue)) {
                lp.width = widthPx;
            }
            if(!TextUtils.isEmpty(heightValue)) {
                lp.height = heightPx;
            }
        }
        applyPadding();
        // Runs on every call, unlike in blocks, so default margins from setDefaultMargin also
        // apply.
        applyLayoutMargin(view.getLayoutParams());
        try {
            // initView runs after size, padding and margin are set, so subclasses see the final
            // layout params.
            initView(context, view);
        } catch (AppErrorException e) {
            LogUtils.printExceptionStackTrace(e);
        }
        setEnabled(!disable);
        // A listener is added on each call, but layoutDone limits the onload request to one firing
        // per instance.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this));

        ++viewCount;

        view.setId(viewCount);
        bindClickListener();
        return view;
    }
    
    /**
     * 子类按各自的名字（initView、bindView 或 applyStyle）覆盖其中之一来设置视图
     */
    protected void initView(Activity context, T view) {
        bindView(context, view);
    }

    protected void bindView(Activity context, T view) {
        applyStyle(context, view);
    }

    /**
     * Default end of the chain: it does nothing.
     */
    protected void applyStyle(Activity context, T view) {
    }
    protected abstract int getLayoutResId();

    @Override
    public boolean verifyInput() {
        return true;
    }
    
    @Override
    public boolean verify() {
        return true;
    }
    
    @Override
    public void showErrorMsg(String errorMsg) {
    }
    
    /**
     * Overwrites all four margins. A later parse of a margin key replaces them again.
     */
    @Override
    public void setDefaultMargin(int left, int top, int right,
            int bottom) {
        margins[0] = top;
        margins[3] = right;
        margins[2] = bottom;
        margins[1] = left;
    }

    /**
     * Fires the onload request as an action event with this component as the source.
     */
    protected void triggerOnLoad() {
        if (null != onLoadApi) {
            fireEvents(this, EventType2.getActionType(onLoadApi));
        }
    }

    /**
     * The replacement params keep only width and height plus the margins. Other param types are
     * left unchanged.
     */
    private void applyLayoutMargin(ViewGroup.LayoutParams lp) {
        if (lp instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(lp.width, lp.height);
            lp1.setMargins(margins[1], margins[0], margins[3], margins[2]);
            view.setLayoutParams(lp1);
        } else if (lp instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(lp.width, lp.height);
            lp1.setMargins(margins[1], margins[0], margins[3], margins[2]);
            view.setLayoutParams(lp1);
        }
    }

    private void applyPadding() {
        if(hasPadding) {
            view.setPadding(paddings[1], paddings[0], paddings[3], paddings[2]);
        }
    }

    @Override
    public void dispose() {
        if (null != clickListener) {
            clickListener.clear();
            clickListener = null;
        }

        if(null != view) {
            view.setOnClickListener(null);
            view = null;
        }
        if (eventListener != null) {
            eventListener = null;
        }
        action = null;
        clickAction = null;
        onLoadApi = null;
    }

    /**
     * getView recomputes widthPx whenever a width attribute is set, which replaces the value
     * stored here.
     */
    public void setWidth(int width) {
        widthPx = width;
    }

    public int getWidth() {
        return widthPx;
    }

    public int getHeight() {
        return heightPx;
    }

    public boolean getUnderline() {
        return underline;
    }

    public String getErrorMsg() {
        return "";
    }

    public View getSourceView() {
        return view;
    }

    public EditText getInputView() {
        return null;
    }
    public boolean ismSubmitValueChange() {
        return submitValueChange;
    }

    public void setmSubmitValueChange(boolean submitValueChange) {
        this.submitValueChange = submitValueChange;
    }

    @Override
    public View getElementView() {
        return view;
    }
}
