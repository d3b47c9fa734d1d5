/*
 * Shows a small dialog with no title and a transparent background, just above an anchor view,
 * offering two choices: a gallery image or taking a photo. It reports which choice was tapped. The
 * constructor inflates the layout and builds the dialog once. show() measures the content, centres
 * it horizontally over the anchor's absolute bounds and puts its bottom at the anchor's top, then
 * shifts it by the status bar height. Tapping a choice dismisses the dialog before calling the
 * listener with 1 or 2. After destroy() the dialog is null, so show() and hide() do nothing and
 * isShow() returns false.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.apad.R;
import com.taobao.apad.activity.MainActivity;

/**
 *    图片选择菜单的悬浮窗
 */
public class ChooseImageMenu {
    private Context context;
    private Dialog dialog;
    private View contentView;
    private View anchorView;
    /**
     * Optional; when it is null, a tap still dismisses the dialog but reports nothing.
     */
    private OnChooseImageMenuClickListener listener;

    /**
     * 创建新的图片选择菜单
     * @param anchor    操作栏
     */
    public ChooseImageMenu(Context context, View anchor) {
        this.context = context;
        this.anchorView = anchor;
        // initViews inflates with context, so context must be assigned before this call.
        initViews();
    }
    
    public interface OnChooseImageMenuClickListener {
        /**
         * 菜单点击回调
         * @param which 哪个按钮
         */
        void OnChooseImageMenuClicked(int which);
    }
    
    public void setOnChooseImageMenuClickListener(OnChooseImageMenuClickListener listener) {
        this.listener = listener;
    }
    
    private void initViews() {
        // 悬浮框实例化
        contentView = LayoutInflater.from(context).inflate(
                R.layout.chat_sendimage_choose_layout, null);
        contentView.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        dialog = new Dialog(context);
        // A window feature must be requested before setContentView adds content, or the window
        // throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        // 透明背景
        dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
        dialog.setContentView(contentView);
        
        TextView galleryImageText = (TextView)contentView.findViewById(R.id.gallery_image_tv);
        TextView cameraText = (TextView)contentView.findViewById(R.id.take_photo_tv);

        // These indexes are what the listener receives; ChooseImageMenuListener maps 1 to open
        // type 0 and 2 to open type 1.
        galleryImageText.setOnClickListener(new MenuItemClickListener(1));
        cameraText.setOnClickListener(new MenuItemClickListener(2));
    }

    /**
     * 为具体点击事件实例化监听器
     */
    class MenuItemClickListener implements View.OnClickListener {
        private int menuIndex;

        public MenuItemClickListener(int index) {
            menuIndex = index;
        }

        @Override
        public void onClick(View v) {
            // The dialog is dismissed first, so it closes even when no listener is set.
            hide();
            if (listener != null) {
                listener.OnChooseImageMenuClicked(menuIndex);
            }
        }
    }
    
    /**
     * 显示悬浮菜单
     */
    public void show() {
        if (dialog != null) {
            int[] point = calculatePosition();
            int statusHeight = getStatusBarHeight();

            // With LEFT|TOP gravity, x and y act as offsets from the top-left corner, so the
            // computed point can be used directly.
            dialog.getWindow().setGravity(Gravity.LEFT | Gravity.TOP);
            android.view.WindowManager.LayoutParams params = dialog.getWindow()
                    .getAttributes();
            params.x = point[0];
            // The point's y is reduced by the top of the activity's visible display frame; a point
            // y of 500 with a 50-pixel status bar gives 450.
            params.y = point[1] - statusHeight;
            dialog.show();
        }
    }

    /**
     * 悬浮框隐藏
     */
    public void hide() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
    
    /**
     * 销毁悬浮框
     */
    public void destroy() {
        hide();
        listener = null;
        // Clearing the dialog turns later show, hide and isShow calls into no-ops through their
        // null checks.
        dialog = null;
    }

    /**
     * 检查悬浮框
     * @return true=已显示 false=未显示
     */
    public boolean isShow() {
        return dialog == null ? false : dialog.isShowing();
    }
    
    /**
     * 计算悬浮框位置
     * 主要是根据锚点控件的位置
     */
    private int[] calculatePosition() {
        int[] measureContent = measureContent();
        int w = measureContent[0];
        int h = measureContent[1];

        Rect rect = ViewUtils2.getViewAbsoluteLocation(anchorView);
        // The anchor's centre minus half the content width, in integer division. For an anchor
        // from 100 to 300 and content 80 wide: 100 + 100 - 40 = 160.
        int x = rect.left + (rect.right - rect.left) / 2 - w / 2;
        // Puts the content's bottom edge at the anchor's top. The result can be negative when the
        // anchor sits nearer the top than the content is tall.
        int y = rect.top - h;
        
        return new int[] {
                x, y
        };
    }

    /**
     * 测量
     * @return width/height
     */
    private int[] measureContent() {
        // An UNSPECIFIED spec with size 0 lets the content report its natural size before it is
        // shown.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        contentView.measure(widthSpec, heightSpec);
        return new int[] {
                contentView.getMeasuredWidth(), contentView.getMeasuredHeight()
        };
    }

    private int getStatusBarHeight() {
        Rect frame = new Rect();
        MainActivity.getInstance().getWindow().getDecorView()
                .getWindowVisibleDisplayFrame(frame);
        // The top of the visible display frame is the height used as the status bar; this needs
        // MainActivity.getInstance() to return a live activity.
        return frame.top;
    }
}
