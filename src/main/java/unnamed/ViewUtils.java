/*
 * Stateless helpers for the payment UI: converting dp and percentage strings to pixels, parsing
 * CSS-like padding and margins, colors and alignments, building state selectors from resource
 * names, loading local or remote images, and controlling the soft keyboard. They also show exit,
 * info and choice dialogs that report the user's choice back to a FormWindow as events. Resource
 * lookups go through ResourceUtil, and a name it cannot resolve (id 0) falls back to black for
 * colors or to null for drawables.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.apad.core.APadApplication;

import java.io.InputStream;
import java.net.URL;

/**
 * 支付界面的视图工具：尺寸换算、颜色与图片、输入法
 */
public class ViewUtils {
    public static int currentViewId = -1;
    public static int currentPid = -1;

    /**
     * Returns the display density, the number of pixels in one dp; it is 2.0 on a screen where 1dp
     * is 2px.
     */
    public static float getDp(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 当前窗口宽度，窗口尚未布局时取屏幕宽度
     */
    public static int getCurrentWinWidth(Context context) {
        // A decor view that has not been laid out yet reports width 0, so the screen width is used
        // instead.
        if (context instanceof Activity) {
            int width = ((Activity) context).getWindow().getDecorView().getWidth();
            if (width > 0) {
                return width;
            }
        }
        return getScreenWidth(context);
    }

    /**
     * 去掉状态栏后的可见高度
     */
    public static int getRealCurrentHeight(Activity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The visible frame leaves out the status bar. An empty frame falls back to the full
        // screen height.
        return frame.height() > 0 ? frame.height() : getScreenHeight(activity);
    }

    /**
     * "50%" 取 base 的百分比，否则按 dp 换成像素
     */
    public static int getWidthByPersent(String value, Context context, int base) {
        return toPx(value, context, base);
    }

    /**
     * 百分比以父容器的窗口宽度（{窗口宽度, 左右内边距}，未设置时为当前窗口宽度）减去左右内边距为基准
     */
    public static int getWidthByPersent(String value, Context context, int[] parentPadding) {
        // With parentPadding {0, 40} on an 800px-wide window, "50%" gives (800 - 40) * 50 / 100 =
        // 380.
        int width = parentPadding[0] > 0 ? parentPadding[0] : getCurrentWinWidth(context);
        return toPx(value, context, width - parentPadding[1]);
    }

    public static int getHeightByPersent(String value, Context context) {
        return toPx(value, context, getScreenHeight(context));
    }

    public static int getHeightByPersent(String value, Context context, int base) {
        return toPx(value, context, base);
    }

    /**
     * Shared by the width and height helpers: "50%" with base 600 gives 300, "20" at density 1.5
     * gives 30, and empty or unparseable text gives 0. The int cast truncates, so "33.3%" of 100
     * gives 33.
     */
    private static int toPx(String value, Context context, int base) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        // Trimming first lets " 50% " still count as a percentage.
        value = value.trim();
        try {
            if (value.endsWith("%")) {
                return (int) (base * Float.parseFloat(value.substring(0, value.length() - 1)) / 100);
            }
            return (int) (Float.parseFloat(value) * getDp(context));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int[] getPaddingByString(String value) {
        return getSidesByString(value);
    }

    public static int[] getMarginByString(String value) {
        return getSidesByString(value);
    }

    /**
     * 按 CSS 顺序（上 右 下 左，可只给一或两个值）解析 dp 值，
     * 返回像素值，顺序为 {上, 左, 下, 右}
     */
    private static int[] getSidesByString(String value) {
        // One value applies to all sides, and two give vertical then horizontal, as in CSS; with
        // three, left copies right. At density 2, "4 8" gives top 8, right 16, bottom 8, left 16,
        // returned as {8, 16, 8, 16}.
        String[] parts = value.trim().split("\\s+");
        float[] v = new float[parts.length];
        float dp = getDp(APadApplication.me());
        for (int i = 0; i < parts.length; i++) {
            try {
                v[i] = Float.parseFloat(parts[i]) * dp;
            } catch (NumberFormatException e) {
                // A part that does not parse counts as 0 without failing the whole string, so "4
                // x" at density 2 gives top and bottom 8, left and right 0.
                v[i] = 0;
            }
        }
        float top = v[0];
        float right = v.length > 1 ? v[1] : top;
        float bottom = v.length > 2 ? v[2] : top;
        float left = v.length > 3 ? v[3] : right;
        return new int[] { (int) top, (int) left, (int) bottom, (int) right };
    }

    /**
     * 字号，未给出或无法解析时为 -1
     */
    public static float getTextSizeByStage(String size) {
        if (TextUtils.isEmpty(size)) {
            return -1;
        }
        try {
            // The size is returned as written, with no dp or sp conversion here.
            return Float.parseFloat(size.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Left and right alignments keep the content vertically centered. An unknown or null align
     * gives 0, meaning no gravity flags.
     */
    public static int getGravityByAlign(String align) {
        if ("left".equalsIgnoreCase(align)) {
            return Gravity.LEFT | Gravity.CENTER_VERTICAL;
        } else if ("center".equalsIgnoreCase(align)) {
            return Gravity.CENTER;
        } else if ("right".equalsIgnoreCase(align)) {
            return Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        }
        return 0;
    }

    /**
     * "#RRGGBB" 形式直接解析，否则按颜色资源名查找
     */
    public static int getColorByValue(String value) {
        if (TextUtils.isEmpty(value)) {
            return Color.BLACK;
        }
        // Color.parseColor also accepts "#AARRGGBB" and throws IllegalArgumentException on
        // malformed text, which genTextSelector catches.
        if (value.startsWith("#")) {
            return Color.parseColor(value);
        }
        int id = ResourceUtil.getColorId(value);
        // An unknown resource name resolves to id 0 and falls back to black, the same as empty
        // input.
        return id == 0 ? Color.BLACK : APadApplication.me().getResources().getColor(id);
    }

    public static void setTextShadow(TextView view, float radius, float dx, float dy, int color) {
        view.setShadowLayer(radius, dx, dy, color);
    }

    public static int getImageResId(String name) {
        return ResourceUtil.getDrawableId(name);
    }

    /**
     * images 依次为常态、按下、不可用的图片名
     */
    public static StateListDrawable genButtonSelector(Context context, String[] images) {
        // The first two images are required. If either name has no drawable, null is returned
        // instead of a selector.
        Drawable normal = getDrawable(context, images[0]);
        Drawable pressed = getDrawable(context, images[1]);
        if (normal == null || pressed == null) {
            return null;
        }
        StateListDrawable selector = new StateListDrawable();
        // StateListDrawable uses the first state set that matches. Pressed-and-enabled therefore
        // goes first, and the empty set, which matches anything, must come last.
        selector.addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled }, pressed);
        if (images.length > 2 && getDrawable(context, images[2]) != null) {
            selector.addState(new int[] { -android.R.attr.state_enabled }, getDrawable(context, images[2]));
        }
        selector.addState(new int[] {}, normal);
        return selector;
    }

    /**
     * images 依次为未选中、选中的图片名
     */
    public static StateListDrawable genCheckBoxSelector(Context context, String[] images) {
        Drawable unchecked = getDrawable(context, images[0]);
        Drawable checked = getDrawable(context, images[1]);
        if (unchecked == null || checked == null) {
            return null;
        }
        StateListDrawable selector = new StateListDrawable();
        // Checked is added before the catch-all empty set; the other way round, the unchecked
        // image would always be shown.
        selector.addState(new int[] { android.R.attr.state_checked }, checked);
        selector.addState(new int[] {}, unchecked);
        return selector;
    }

    /**
     * colors 依次为常态、按下、不可用的颜色
     */
    public static ColorStateList genTextSelector(Context context, String[] colors) {
        try {
            int normal = getColorByValue(colors[0]);
            int pressed = getColorByValue(colors[1]);
            int disabled = colors.length > 2 ? getColorByValue(colors[2]) : normal;
            // Order matters here as with drawables: pressed wins over disabled, and the empty set
            // at the end is the default. Without a third color, disabled reuses the normal color.
            return new ColorStateList(new int[][] { { android.R.attr.state_pressed }, { -android.R.attr.state_enabled }, {} },
                    new int[] { pressed, disabled, normal });
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static Drawable getDrawable(Context context, String name) {
        int id = getImageResId(name);
        // Id 0 means the name was not found; it is reported as null so callers can fall back.
        return id == 0 ? null : context.getResources().getDrawable(id);
    }

    /**
     * 本地图片名直接设置；http 地址在后台线程下载后设置，失败时用 failImage。
     * ImageView 设置图片，其余视图设置背景
     */
    public static void loadImage(final View view, String image, Drawable placeholder, final Drawable failImage) {
        if (TextUtils.isEmpty(image)) {
            return;
        }
        // Any name not starting with "http" is treated as a drawable resource name. One that does
        // not resolve leaves the view unchanged, because setImage ignores null.
        if (!image.startsWith("http")) {
            setImage(view, getDrawable(view.getContext(), image));
            return;
        }
        if (placeholder != null) {
            // The placeholder shows at once while the download runs; without one, the view keeps
            // its current image.
            setImage(view, placeholder);
        }
        final String url = image;
        // A new thread is started for each remote image, so the network read stays off the UI
        // thread.
        new Thread() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    InputStream in = new URL(url).openStream();
                    try {
                        // decodeStream returns null for data it cannot decode, which leads to
                        // failImage just as a failed connection does.
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        in.close();
                    }
                } catch (Exception e) {
                    LogUtils.printExceptionStackTrace(e);
                }
                final Drawable drawable = bitmap != null ? new BitmapDrawable(view.getResources(), bitmap) : failImage;
                // The result is handed back through view.post because views may only be changed on
                // the UI thread.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        setImage(view, drawable);
                    }
                });
            }
        }.start();
    }

    private static void setImage(View view, Drawable drawable) {
        if (drawable == null) {
            return;
        }
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(drawable);
        } else {
            // Any other view takes the drawable as its background instead.
            view.setBackgroundDrawable(drawable);
        }
    }

    public static void showOrHideContent(Activity activity, int visibility) {
        ContentViewHelper.showOrHideContent(activity, visibility);
    }

    public static void showOrHideContent(Activity activity, int visibility, FormWindow form) {
        ContentViewHelper.showOrHideContent(activity, visibility, form);
    }

    public static void showKeybroad(View view) {
        // Focus is requested first because showSoftInput acts for the focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeybroad(View view) {
        hideKeybroad(view.getWindowToken(), view.getContext());
    }

    public static void hideKeybroad(IBinder token, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Working from a window token lets callers close the keyboard without holding the view
        // itself.
        imm.hideSoftInputFromWindow(token, 0);
    }

    /**
     * 询问是否放弃付款，确定后退出；不允许弹框时直接退出
     */
    public static void showExitDialog(Activity activity, String title, FormShower formShower, boolean alertDisabled,
            FormWindow form) {
        // One Exit event serves both paths. It is sent straight to the form, or tied to the
        // dialog's OK button so it fires only on confirmation; cancel carries no action.
        EventType2[] exit = new EventType2[] { new EventType2(EventType2.ActionKind.Exit) };
        if (alertDisabled || formShower == null) {
            form.onEvent(form, exit);
        } else {
            formShower.showDialog(title, activity.getString(ResourceUtil.getStringId("msp_allow_back_hint")),
                    activity.getString(ResourceUtil.getStringId("msp_btn_ok")), exit,
                    activity.getString(ResourceUtil.getStringId("mini_cancel")), null);
        }
    }

    public static void showSaftyCodeInfoDialog(Activity activity) {
        // The builder's int overloads take string resource ids, so the ResourceUtil ids are passed
        // as they are.
        new AlertDialog.Builder(activity)
                .setTitle(ResourceUtil.getStringId("msp_mini_safty_code_title"))
                .setMessage(ResourceUtil.getStringId("msp_mini_safty_code_info"))
                .setPositiveButton(ResourceUtil.getStringId("msp_btn_ok"), null).show();
    }

    public static void showMultipleItemDialog(Activity activity, int iconId, String title, String[] texts,
            String[] actions, FormWindow form) {
        // texts[i] is shown for actions[i], so every shown item needs an action at its index.
        ApiRequest2[] requests = new ApiRequest2[actions.length];
        for (int i = 0; i < actions.length; i++) {
            requests[i] = new ApiRequest2(actions[i]);
        }
        showActionList(activity, iconId, title, texts, requests, form);
    }

    public static void showMenuDialog(Activity activity, ApiRequest2[] actions, String[] texts, FormWindow form) {
        showActionList(activity, 0, null, texts, actions, form);
    }

    /**
     * 选项列表，选中后执行对应的动作
     */
    private static void showActionList(Activity activity, int iconId, String title, String[] texts,
            final ApiRequest2[] actions, final FormWindow form) {
        // A null title, as passed by showMenuDialog, leaves the dialog without a title.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title);
        if (iconId != 0) {
            builder.setIcon(iconId);
        }
        builder.setItems(texts, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A null entry makes that item just close the dialog without sending an event.
                if (actions[which] != null) {
                    form.onEvent(form, EventType2.getActionType(actions[which]));
                }
            }
        }).show();
    }

    /**
     * 单选列表，当前值预先选中；选中后把值写入名为target的元素，再执行action
     */
    public static void showSelectCertTypeDialog(Activity activity, final String[] values, String[] names,
            final String target, final String action, final FormWindow form, String current) {
        // If current matches no value, checked stays -1 and no item is preselected; with duplicate
        // values, the last match wins.
        int checked = -1;
        for (int i = 0; i < values.length; i++) {
            if (TextUtils.equals(values[i], current)) {
                checked = i;
            }
        }
        new AlertDialog.Builder(activity).setSingleChoiceItems(names, checked, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog is closed first, because a single-choice list does not dismiss itself
                // on a click.
                dialog.dismiss();
                EventType2 change = new EventType2(EventType2.ActionKind.ChangeSubmitValue);
                // With target "t" and chosen value "2", the action reads
                // loc:ChangeSubmitValue('t','2').
                change.setAction("loc:ChangeSubmitValue('" + target + "','" + values[which] + "')");
                form.onEvent(form, new Event(change));
                // The optional follow-up action is sent after the value change, in that order.
                if (!TextUtils.isEmpty(action)) {
                    form.onEvent(form, EventType2.getActionType(new ApiRequest2(action)));
                }
            }
        }).show();
    }
}
