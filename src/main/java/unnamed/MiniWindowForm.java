/*
 * Builds and runs a mini window form on top of BaseForm. fillForm logs a statistics event and
 * inflates the main layout. It sizes the layout full-screen or to a computed width and height,
 * swaps it into the parent and sets up card-number inputs. It then renders, lets startForm find
 * the submit button and hide red-point inputs, and attaches a layout listener through
 * syncLabelWidths. canSubmit ties the submit button to every element's input check.
 * submitIfChanged fires the stored submit action on changed values or when forced, and
 * getSubmitParams merges element and block values into one JSON object.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.LinearLayout;

import com.alipay.android.app.exception.AppErrorException;
import com.alipay.android.app.pay.GlobalConstant;

import java.util.List;

public class MiniWindowForm extends BaseForm {
    /**
     * Set by startForm to the first submit button; if none exists it stays null, canSubmit touches
     * no button and syncLabelWidths falls back to the decor view.
     */
    private ButtonElement submitButton;
    /**
     * Assigned only in parse when showGuide is true, and cleared in dispose.
     */
    GuideManager helper;

    protected MiniWindowForm(FormContext context) {
        super(context);
        // Empties the inherited element locator before any parse or fill runs.
        elementLocator.clear();
    }

    @Override
    public void fillForm(Activity activity, final ViewGroup parent) {
        // The statistics call needs the trade number, so it is skipped when no context is set.
        if (context != null) {
            String contextTradeNo = context.getTradeNo();
            StatisticsUtils.UC_JJ_02(GlobalConstant.APPID, contextTradeNo,
                    getPageId());
        }
        this.activity = activity;
        LayoutInflater inflater = LayoutInflater.from(this.activity);
        // The parent must be a FrameLayout whose layout params are FrameLayout.LayoutParams, or
        // these casts throw ClassCastException.
        final FrameLayout container = (FrameLayout) parent;

        container.setBackgroundResource(ResourceUtil.getDrawableId("mini_win_background_draw"));
        final LayoutParams layoutParams = (LayoutParams) container.getLayoutParams();

        // Inflated with attachToRoot false so the form gets layout params from the parent; it is
        // only added after the sizing below.
        ViewGroup form = (ViewGroup) inflater.inflate(ResourceUtil.getLayoutId("mini_activity_main"), parent, false);

        final FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) form.getLayoutParams();


        // Scroll mode reveals the scroll layout and also stops the windowed branch from giving the
        // block layout weight 1.
        if (scroll == true) {
            View scrollLayout = form.findViewById(ResourceUtil.getId("mini_scroll_layout"));
            scrollLayout.setVisibility(View.VISIBLE);
        }
        ViewGroup blockLayout = getBlocksLayout(form);
        final ViewGroup.LayoutParams layoutParams3 = blockLayout.getLayoutParams();

        FrameLayout layoutParent = (FrameLayout) this.activity.findViewById(ResourceUtil.getId("mini_layout_parent"));

        // Three cases by parent id: mini_layout shows the layout parent and hides the
        // keep-previous layout, any id other than mini_keeppre_layout hides both, and
        // mini_keeppre_layout itself leaves both as they are.
        if (parent.getId() == ResourceUtil.getId("mini_layout")) {
            layoutParent.setVisibility(View.VISIBLE);
            ((FrameLayout) this.activity.findViewById(ResourceUtil.getId("mini_keeppre_layout"))).setVisibility(View.GONE);
        } else if (parent.getId() != ResourceUtil.getId("mini_keeppre_layout")) {
            layoutParent.setVisibility(View.GONE);
            ((FrameLayout) this.activity.findViewById(ResourceUtil.getId("mini_keeppre_layout"))).setVisibility(View.GONE);
        }

        final View rootRelative = form.findViewById(ResourceUtil.getId("mini_root"));

        setTipsContainer(parent);

        // Full-screen stretches container and form to MATCH_PARENT with no margins or padding and
        // pins the form to top centre; the windowed branch instead centres a form of computed
        // pixel size.
        if (fullScreen) {
            layoutParent.setBackgroundResource(android.R.color.transparent);
            layoutParams.setMargins(0, 0, 0, 0);
            layoutParams.width = LayoutParams.MATCH_PARENT;
            layoutParams.height = LayoutParams.MATCH_PARENT;
            container.setPadding(0, 0, 0, 0);
            rootRelative.setBackgroundResource(ResourceUtil.getColorId("mini_page_bg_color"));
            activity.getWindow().setBackgroundDrawableResource(ResourceUtil.getDrawableId("mini_win_background_draw"));
            layoutParams2.height = LayoutParams.MATCH_PARENT;
            layoutParams2.width = LayoutParams.MATCH_PARENT;
            layoutParams2.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            layoutParams3.height = LayoutParams.WRAP_CONTENT;
        } else {
            // The backdrop colour of the layout parent depends on whether the keep-background
            // layout is visible right now.
            if (this.activity.findViewById(ResourceUtil.getId("mini_keepbackground_layout")).getVisibility() == View.VISIBLE) {
                layoutParent.setBackgroundColor(Color.parseColor("#80000000"));
            } else {
                layoutParent.setBackgroundColor(Color.parseColor("#00000000"));
            }
            // Starts from the current window size; a non-empty heightPercent or widthPercent
            // replaces that side with a value ViewUtils derives from the percent string and the
            // full screen size.
            int screenCurrentHeight = ViewUtils.getRealCurrentHeight(this.activity);
            int screenCurrentwidth = ViewUtils.getCurrentWinWidth(this.activity);
            if (!TextUtils.isEmpty(heightPercent)) {
                screenCurrentHeight = ViewUtils.getHeightByPersent(heightPercent, this.activity,
                        ViewUtils.getScreenHeight(activity));
            }
            if (!TextUtils.isEmpty(widthPercent)) {
                screenCurrentwidth = ViewUtils.getWidthByPersent(widthPercent, this.activity,
                        ViewUtils.getScreenWidth(activity));
            }

            layoutParams.setMargins(0, 0, 0, 0);
            container.setPadding(0, 0, 0, 0);
            layoutParams.gravity = Gravity.CENTER;
            // Inside the keep-previous layout the container fills its parent with a dim backdrop
            // and has no click listener; anywhere else it wraps the form.
            if (parent.getId() == ResourceUtil.getId("mini_keeppre_layout")) {
                layoutParams.width = LayoutParams.MATCH_PARENT;
                layoutParams.height = LayoutParams.MATCH_PARENT;
                parent.setBackgroundColor(Color.parseColor("#80000000"));
                parent.setOnClickListener(null);
            } else {
                layoutParams.width = LayoutParams.WRAP_CONTENT;
                layoutParams.height = LayoutParams.WRAP_CONTENT;
            }
            rootRelative.setBackgroundResource(ResourceUtil.getDrawableId("mini_bg"));
            activity.getWindow().setBackgroundDrawableResource(ResourceUtil.getDrawableId("mini_win_background_draw"));
            layoutParams2.height = screenCurrentHeight;
            layoutParams2.width = screenCurrentwidth;
            layoutParams2.gravity = Gravity.CENTER;
            layoutParams3.height = LayoutParams.WRAP_CONTENT;
            // Weight 1 applies only when the blocks sit in a LinearLayout and scroll is off, so
            // the block area takes the remaining height of the fixed-size form.
            if (layoutParams3 instanceof LinearLayout.LayoutParams && !scroll) {
                LinearLayout.LayoutParams screentLayoutParams2 = (LinearLayout.LayoutParams) layoutParams3;
                screentLayoutParams2.weight = 1;
            }
        }

        // Old content is removed first, so a refill replaces the parent's views instead of
        // stacking on them.
        parent.removeAllViews();
        form.setVisibility(View.VISIBLE);
        parent.addView(form);

        // For every card-number input, scanning a card is offered unless the context's source id
        // is one of the two listed values; context must be set here.
        List<BaseElement> elements = blockManager.getElements();
        for (BaseElement ele : elements) {
            if (ele instanceof InputElement) {
                if (TextUtils.equals(((InputElement) ele).getContentType(), "card_no")) {
                    boolean isUnsafePay = false;
                    String bussid = context.getSourceId();
                    if (TextUtils.equals(bussid, "10000007") || TextUtils.equals(bussid, "20000053")) {
                        isUnsafePay = true;
                    } else {
                        isUnsafePay = false;
                    }

                    ((InputElement) ele).setShowScanCard(!isUnsafePay);
                }
            }
        }

        FrameLayout rootview;
        // Rendering uses the layout parent as root when the parent is mini_layout, and the
        // container itself otherwise.
        if (parent.getId() == ResourceUtil.getId("mini_layout")) {
            rootview = layoutParent;
        } else {
            rootview = container;
        }

        renderForm(activity, form, rootview);

        // startForm must run before syncLabelWidths, which anchors its listener to the submit
        // button that startForm finds.
        startForm();
        syncLabelWidths();
    }

    @Override
    public void parse(JsonObject formObject) throws AppErrorException {
        super.parse(formObject);
        // The flag is checked after the base parse has run; when it is false, helper stays null.
        if (showGuide) {
            helper = GuideManager.getInstance();
        }
    }

    protected void startForm() {
        List<BaseElement> elements = blockManager.getElements();
        // The loop stops at the first submit button, so elements after it are never checked by the
        // red-point rule below.
        for (BaseElement ele : elements) {
            if (ele instanceof ButtonElement && ((ButtonElement) ele).isSubmitButton()) {
                this.submitButton = (ButtonElement) ele;
                break;
            }

            // While unreadCount is positive, inputs of content type redpoint become INVISIBLE and
            // still keep their space in the layout.
            if (unreadCount > 0) {
                if (ele instanceof BaseInputComponent && TextUtils.equals("redpoint", ((BaseInputComponent) ele).getContentType())) {
                    ((BaseInputComponent) ele).setVisibility(View.INVISIBLE);
                }
            }

        }
    }

    @Override
    public void dispose() {
        // Once activity is cleared here, fillForm must run again before syncLabelWidths, which
        // reads the activity's window.
        super.dispose();
        setTipsContainer(null);
        submitAction = null;
        blockLayout = null;
        helper = null;
        activity = null;
    }

    @Override
    protected boolean canSubmit() {
        // One failing verifyInput disables submit and ends the loop; with no elements, submit
        // stays enabled.
        boolean canSubmit = true;
        List<BaseElement<?>> elements = getElements();
        for (BaseElement ele : elements) {
            if (!ele.verifyInput()) {
                canSubmit = false;
                break;
            }
        }
        if (submitButton != null) {
            submitButton.setEnabled(canSubmit);
        }
        return canSubmit;
    }

    @Override
    protected boolean submitIfChanged(boolean force) {

        boolean submitted = false;
        boolean changed = false, blockChanged = false;
        List<BaseElement<?>> elements = getElements();
        if (elements != null) {
            // changed is OR-ed over all inputs, so a single changed BaseInputComponent is enough;
            // other element types are ignored.
            for (int i = 0, size = elements.size(); i < size; i++) {
                BaseElement ele = elements.get(i);
                if (ele instanceof BaseInputComponent) {
                    changed |= ((BaseInputComponent) ele).ismSubmitValueChange();
                }
            }
        }

        List<ContainerElement> blocks_t = getBlocks();
        if (blocks_t != null) {
            for (int i = 0, len = blocks_t.size(); i < len; i++) {
                if (blocks_t.get(i) instanceof BlockElement) {
                    BlockElement block = (BlockElement) blocks_t.get(i);
                    // Only blocks in edit mode add to the change flag.
                    if (block != null && block.ismSupportEditMode()) {
                        blockChanged = block.ismSubmitValueChange();
                        changed |= blockChanged;
                    }
                }
            }
        }

        // force sends even when nothing changed, but nothing fires while submitAction is null.
        // Example: force false, one input changed and submitAction set leads to onEvent and a
        // return of true.
        if ((changed || force) && submitAction != null) {
            onEvent(this, EventType2.getActionType(submitAction));
            submitted = true;
        }
        return submitted;
    }

    @Override
    protected boolean validateEvent(EventType2 event) {
        // Reads context without a null check, so context must be set before events are validated.
        String tradeNo = context.getTradeNo();
        List<BaseElement<?>> elements = super.getElements();
        // 校验
        if (event.isValidate()) {
            for (BaseElement ele : elements) {
                if (!ele.verify()) {
                    if (ele instanceof BaseInputComponent) {
                        String errorMsg = ((BaseInputComponent) ele).getErrorMsg();
                        if (!TextUtils.isEmpty(errorMsg)) {
                            StatisticsUtils.UC_JJ_05(GlobalConstant.APPID, errorMsg, getPageId(), tradeNo);
                        }
                    }
                    return false;
                }
            }
        }
        return true;
    }

    protected void syncLabelWidths() {
        View decorView = activity.getWindow().getDecorView();

        View target = decorView;

        // With no submit button, the listener is attached to the whole window's view tree.
        if (null != submitButton) {
            target = submitButton.getButtonView();
        }

        ViewTreeObserver vto = target.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new FormLayoutListener(this));
    }

    /*
     * 数据提交
     */
    @Override
    protected JsonObject getSubmitParams() {
        List<BaseElement<?>> elements = super.getElements();
        JsonObject data = new JsonObject();
        // Element values merge in element order, then each non-null block value on top; for
        // example element {a:1} and block {b:2} give one object with both keys, and duplicate keys
        // follow JsonDataUtils.merge.
        for (BaseElement ele : elements) {
            data = JsonDataUtils.merge(data, ele.getSubmitValue());
        }
        // merge block's submitValue
        List<ContainerElement> bks = super.getBlocks();
        for (ContainerElement block : bks) {
            JsonObject value = block.getSubmitValue();
            if (value != null) {
                data = JsonDataUtils.merge(data, value);
            }
        }
        return data;
    }

}
