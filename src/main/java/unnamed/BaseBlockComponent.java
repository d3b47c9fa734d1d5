/*
 * A layout container element built from JSON that arranges the views of its child elements. parse
 * reads size, colour, padding and margin attributes, then looks up class names from form_key and
 * css through CssManager and parses the merged result again, so class values override direct ones.
 * Children are collected through addChildElement in order. The first getView inflates the subclass
 * layout, adds each child's view with alignment rules, gives cell children position-based
 * backgrounds, applies the margin, calls the subclass setData and sets the width and height. Later
 * calls reuse the container and only reapply the colour and click listener.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alipay.android.app.exception.AppErrorException;
import com.alipay.android.app.json.JSONException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class BaseBlockComponent extends ContainerElement {
    protected ViewGroup container;
    private String      contentType;
    private String      color;
    private String      width;
    private String      height;
    /**
     * Read from the together key.
     */
    private boolean     childTogether   = false;
    /**
     * Filled during the first getView with the views of marquee children, which are kept out of
     * the container. The float list takes those whose align is float, and the screen list takes
     * all others.
     */
    private List<View> floatMarqueeViews = new ArrayList<View>();
    private List<View> screenMarqueeViews = new ArrayList<View>();
    protected List<BaseElement<? extends View>> elements = new ArrayList<BaseElement<? extends View>>();
    /**
     * Index order is top, left, bottom, right, which is why the apply calls pass index 1, 0, 3, 2
     * as left, top, right, bottom.
     */
    protected int[]     margins         = new int[4];
    protected int[]     paddings        = new int[4];
    private boolean     hasPadding      = false;
    private boolean     hasMargin       = false;

    protected BaseBlockComponent() {
    }

    public boolean isChildTogether() {
        return childTogether;
    }

    @Override
    public void parse(JsonObject json) {
        // The superclass reads its own keys first, and the keys below are then read from the same
        // object.
        super.parse(json);

        if (json.has("content")) {
            contentType = json.optString("content");
        }
        if (json.has("color")) {
            color = json.optString("color");
        }
        if (json.has("width")) {
            width = json.optString("width");
        }
        if (json.has("height")) {
            height = json.optString("height");
        }
        if (json.has("padding")) {
            String padding = json.optString("padding");
            if (!TextUtils.isEmpty(padding)) {
                hasPadding = true;
                paddings = ViewUtils.getPaddingByString(padding);
            }
        }
        if (json.has("margin")) {
            String margin = json.optString("margin");
            if (!TextUtils.isEmpty(margin)) {
                hasMargin = true;
                margins = ViewUtils.getMarginByString(margin);
            }
        }
        if (json.has("together")) {
            childTogether = json.optBoolean("together");
        }
        // form_key is applied before css, so for the same key css wins. Each recursive parse can
        // reach further form_key or css keys, and setClassify returns an empty object rather than
        // null when no class matched.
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

    /**
     * Merges the CSS objects of the space-separated class names into one object. Later names
     * overwrite earlier ones: with "a b", where a sets color red and b sets color blue, the result
     * has blue. Entries that fail to parse are logged and skipped, and failed puts are skipped
     * silently.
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
                        } catch (Exception e) {
                            LogUtils.printExceptionStackTrace(e);
                            ckev = null;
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

    @Override
    public int getRealId() {
        // Returns 0 until getView has built the container.
        return null != container ? container.getId() : 0;
    }

    @Override
    public ViewGroup getView(Activity context, ViewGroup parent, boolean isReadOnly) {
        // The container and its children are built once; dispose clears the container, which makes
        // a rebuild possible.
        if (null == container) {
            // Passing the parent without attaching gives the container layout params of the
            // parent's type, which applyMargin later depends on.
            container = (ViewGroup) LayoutInflater.from(context).inflate(getLayoutResId(), parent, false);
            if (hasPadding) {
                applyPadding(paddings[1], paddings[0], paddings[3], paddings[2]);
            }
            View prevView = null;
            int size = elements.size();
            List<View> styleView = new ArrayList<View>();
            for (int i = 0; i < size; i++) {
                BaseElement<? extends View> elem = elements.get(i);
                // Children are built with this container as parent, so their layout params match
                // the container type that applyChildAlign casts to.
                View view = elem.getView(context, container, isReadOnly);
                if (elem.isCell()) {
                    styleView.add(view);
                }
                // Marquee views are not added to the container and do not become prevView, so the
                // next child is placed relative to the last added view.
                if (elem.isMarqueeLabel()) {
                    if (TextUtils.equals(elem.getAlign(),"float")) {
                        floatMarqueeViews.add(view);
                    } else {
                        screenMarqueeViews.add(view);
                    }
                    continue;
                }
                applyChildAlign(prevView, view, elem.getAlign(), elem.getVerticalDirection());
                container.addView(view, view.getLayoutParams());
                prevView = view;
            }

            // A single cell gets the single-item drawable when read-only and the input drawable
            // otherwise. With several cells, the first gets the top drawable and every other cell
            // the normal one, so three cells become top, normal, normal.
            int styelViewSize = styleView.size();
            for (int k = 0; k < styelViewSize; k++) {
                View viewTemp = styleView.get(k);
                // Padding is saved before setBackgroundResource and restored afterwards, because
                // setting a background whose drawable has padding replaces the view's padding.
                int left = viewTemp.getPaddingLeft();
                int top = viewTemp.getPaddingTop();
                int right = viewTemp.getPaddingRight();
                int bottom = viewTemp.getPaddingBottom();
                if (styelViewSize == 1) {
                    if (isReadOnly) {
                        viewTemp.setBackgroundResource(ResourceUtil.getDrawableId("mini_block_single_item"));
                    } else {
                        viewTemp.setBackgroundResource(ResourceUtil.getDrawableId("mini_input_bg"));
                    }
                } else if (styelViewSize > 1) {
                    if (k == 0) {
                        viewTemp.setBackgroundResource(ResourceUtil.getDrawableId("mini_block_item_top_bg"));
                    } else {
                        viewTemp.setBackgroundResource(ResourceUtil.getDrawableId("mini_block_item_normal_bg"));
                    }
                }
                viewTemp.setPadding(left, top, right, bottom);                
            }
            // Applies the margin after the children are added. applyMargin may replace the
            // container's layout params.
            applyMargin(container.getLayoutParams(), this.margins[1], 
                    this.margins[0], this.margins[3], this.margins[2]);
            try {
                // setData runs once, after the children and margin are in place and before the
                // size is set.
                setData(container, context, isReadOnly);
                // Read-only views are sized against the full screen width, and others against the
                // current window width.
                int windowWidth = isReadOnly ? ViewUtils.getScreenWidth(context)
                        : ViewUtils.getCurrentWinWidth(context);
                int widthValue = ViewUtils.getWidthByPersent(width, context, windowWidth);
                // A width of 0 from the helper is taken as match_parent.
                if (0 == widthValue && null != container.getLayoutParams()) {
                    container.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                } else if (null != container.getLayoutParams()) {
                    container.getLayoutParams().width = widthValue;
                }

                if (!TextUtils.isEmpty(height) && null != container.getLayoutParams()) {
                    int h = ViewUtils.getHeightByPersent(height, context);
                    container.getLayoutParams().height = h;
                }
            } catch (AppErrorException e) {
                LogUtils.printExceptionStackTrace(e);
            }
        }
        // The colour and the click listener are applied on every call, not only on the first
        // build.
        if (!TextUtils.isEmpty(color)) {
            container.setBackgroundColor(ViewUtils.getColorByValue(color));
        }
        bindClickListener();
        return container;
    }

    /**
     * In a LinearLayout or FrameLayout, the align value becomes the child's gravity. In a
     * RelativeLayout, a child without align is placed right of the previous view by id, and the
     * align and vertical rules are added when they are not -1.
     */
    protected void applyChildAlign(View prevView, View thisView, String align, String verticalDirection) {
        boolean isAbsolute = container instanceof RelativeLayout;
        int verticalDir = getAlignRule(verticalDirection, isAbsolute);
        int gravity = getAlignRule(align, isAbsolute);
        if (container instanceof LinearLayout) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) thisView.getLayoutParams();
            lp.gravity = gravity;
        } else if (container instanceof FrameLayout) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) thisView.getLayoutParams();
            params.gravity = gravity;
        } else if (container instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) thisView.getLayoutParams();
            if (null != prevView && TextUtils.isEmpty(align)) {
                params.addRule(RelativeLayout.RIGHT_OF, prevView.getId());
            }
            if(gravity!=-1)
                params.addRule(gravity);
            if(verticalDir!=-1)
                params.addRule(verticalDir);
            thisView.setLayoutParams(params);
        }
    }

    // Returns a Gravity value, or a RelativeLayout rule when the parent is a RelativeLayout; -1 for no alignment
    private int getAlignRule(String align, boolean isAbsolute) {
        int rule = -1;
        int gravity;
        if (!TextUtils.isEmpty(align)) {

            switch (Alignment.valueOf(align).getOrdinal()) {
                case 1:
                    gravity = Gravity.RIGHT;
                    rule = RelativeLayout.ALIGN_PARENT_RIGHT;
                    break;
                case 2:
                    gravity = Gravity.TOP;
                    rule = RelativeLayout.ALIGN_PARENT_TOP;
                    break;
                case 3:
                    gravity = Gravity.BOTTOM;
                    rule = RelativeLayout.ALIGN_PARENT_BOTTOM;
                    break;
                case 6:
                    gravity = Gravity.CENTER_HORIZONTAL;
                    rule = RelativeLayout.CENTER_HORIZONTAL;
                    break;
                case 9:
                    gravity = Gravity.CENTER_VERTICAL;
                    rule = RelativeLayout.CENTER_VERTICAL;
                    break;
                default:
                    gravity = Gravity.LEFT;
                    rule = RelativeLayout.ALIGN_PARENT_LEFT;
                    break;
            }
        } else {
            gravity = -1;
        }
        return !isAbsolute ? gravity : rule;
    }

    /**
     * Children are shown in the order they are added here.
     */
    @Override
    public void addChildElement(BaseElement<? extends View> childElement) {
        elements.add(childElement);
    }

    @Override
    public boolean verifyInput() {
        return true;
    }

    @Override
    public boolean verify() {
        return true;
    }

    @Override
    public final void showErrorMsg(String errorMsg) {
    }

    @Override
    public JsonObject getSubmitValue() {
        return null;
    }

    @Override
    public void setDefaultMargin(int left, int top, int right, int bottom) {
    }

    protected void applyPadding(int left, int top, int right, int bottom) {
        container.setPadding(left, top, right, bottom);
    }
    
    protected void applyMargin(ViewGroup.LayoutParams params, int left, int top, int right, int bottom) {
        // Runs only when a non-empty margin was parsed. The new params keep only width and height
        // from the old ones. Param types other than Linear, Relative and Frame are left unchanged.
        if (true == hasMargin) {
            if (params instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(params.width, params.height);
                params1.setMargins(left, top, right, bottom);
                container.setLayoutParams(params1);
            } else if (params instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(params.width, params.height);
                params1.setMargins(left, top, right, bottom);
                container.setLayoutParams(params1);
            } else if (params instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(params.width, params.height);
                params1.setMargins(left, top, right, bottom);
                container.setLayoutParams(params1);
            }
        }
    }

    @Override
    public void dispose() {
        if (null != clickListener) {
            clickListener.clear();
            clickListener = null;
        }
        for (BaseElement<? extends View> element : elements) {
            element.dispose();
        }
        container = null;
        elements = null;
        if (eventListener != null) {
            eventListener = null;
        }
    }

    @Override
    public String getContentType() {
        return contentType;
    }

    @Override
    public Object getBackground() {
        return null;
    }
    
    public List<BaseElement<? extends View>> getElementList() {
        return elements;
    }
    
    @Override
    public List<View> getFloatMarqueeList() {
        return floatMarqueeViews;
    }
    
    @Override
    public List<View> getScreenMarqueeList() {
        return screenMarqueeViews;
    }

    @Override
    public String getComponentHeight() {
        return height;
    }

    @Override
    public View getElementView() {
        return container;
    }

    /**
     * The resource must inflate to a ViewGroup, since getView casts it.
     */
    protected abstract int getLayoutResId();
    /**
     * Called once, from the first getView, after the children are added.
     */
    protected abstract void setData(ViewGroup container, Activity context, boolean isReadOnly);
}
