/*
 * Shows a sub-form by rotating the host's mini_layout view and filling the form only after that
 * rotation completes. fillForm saves the host activity and the parent's first child. dispose
 * rotates back, puts that child back and refocuses firstInputView if one is set. Validation,
 * submit checks and event filtering always pass.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class RotatingMiniWindowForm extends MiniWindowForm {
    private boolean rotating = false;
    Activity hostActivity;
    View savedChild;
    BaseInputComponent<? extends View> firstInputView;

    protected RotatingMiniWindowForm(FormContext context) {
        super(context);
    }

    @Override
    public boolean isSubForm() {
        return true;
    }

    public void setFirstInputView(BaseInputComponent<? extends View> firstInputView) {
        this.firstInputView = firstInputView;
    }

    @Override
    public void fillForm(final Activity activity, final ViewGroup parent) {
        // rotating blocks a second fill while this sub-form is shown; dispose resets it.
        if (!rotating) {
            rotating = true;
            this.hostActivity = activity;
            // Only the first child is kept, to be restored in dispose.
            this.savedChild = parent.getChildAt(0);
            ViewGroup hostRootView = (ViewGroup) hostActivity.findViewById(ResourceUtil.getId("mini_layout"));
            AnimationUtils2.rotate(hostRootView, new AnimationUtils2.AnimationCallback() {
                @Override
                public void onCompleted() {
                    RotatingMiniWindowForm.super.fillForm(activity, parent);
                    guideShown = false;
                }
            });
        }
    }

    /**
     * Event处理主入口
     */
    @Override
    public boolean onEvent(Object sender, Event event) {
        EventType2 type = event.getEventType();
        // Back disposes this sub-form, rotating back to the saved view, and reports the event as
        // handled without passing it on.
        if (type.kind == EventType2.ActionKind.Back) {
            dispose();
            return true;
        }
        return super.onEvent(sender, event);
    }

    @Override
    public void dispose() {
        super.dispose();
        rotating = false;
        // Needs the hostActivity set by fillForm; the saved child and activity are released only
        // once the rotate-back animation completes.
        final ViewGroup group = (ViewGroup) hostActivity.findViewById(ResourceUtil.getId("mini_layout"));
        AnimationUtils2.rotateBack(group, new AnimationUtils2.AnimationCallback() {
            @Override
            public void onCompleted() {
                group.removeAllViews();
                group.addView(savedChild);
                if (firstInputView != null) {
                    firstInputView.requestFocus();
                }
                savedChild = null;
                hostActivity = null;
            }
        });
    }

    @Override
    protected boolean canSubmit() {
        return true;
    }

    @Override
    protected boolean validateEvent(EventType2 event) {
        // 强制不校验
        return true;
    }

    /**
     * 控制Event执行是否
     */
    @Override
    protected boolean allowEvent(EventType2 type) {
        return true;
    }


}
