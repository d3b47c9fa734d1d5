/*
 * Hosts a stack of Face panels inside one Android Dialog with a shared title bar holding close,
 * back and right buttons. showFace builds a Face by reflection, pushes it on faceStack, puts its
 * view into contentContainer and runs onViewCreated for injection. back pops and destroys the top
 * face, rebuilds the view of the one below, and closes the dialog once the stack is empty. Any
 * dismissal reaches onDialogDismissed through DialogDismissListener2, which posts a DismissEvent,
 * unregisters the stored event listeners and destroys every face left on the stack.
 */
package unnamed;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.taobao.util.TaoLog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.taobao.apad.R;
import com.taobao.apad.activity.MainActivity;
import com.taobao.apad.core.APadApplication;
import com.veltara.injector.SimpleInjector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class FaceDialog implements OnClickListener {

    public static String TAG = "FaceDialog";
    private Context context;// 上下文
    private Dialog dialog;// 对话框
    private DismissCallback callback;

    private TextView closeButton;// 标题栏关闭按钮
    private ImageButton backButton;// 标题栏返回按钮
    private TextView rightButton;// 标题栏操作按钮
    private TextView titleView;// 标题

    /** 当前面板 **/
    private Face currentFace = null;
    private ViewGroup contentContainer;// face主容器
    /**
     * Holds one listener per event type, so a second addEventListener for the same type replaces
     * the stored entry; entries are unregistered on dismiss.
     */
    private Map<Class<? extends BaseEvent>, Object> eventListeners = new HashMap<Class<? extends BaseEvent>, Object>();// 事件监听器map

    /** 面板切换的栈,负责记录面板切换时的操作 **/
    private List<Face> faceStack = new ArrayList<Face>();

    /**
     * The dialog is built at once, so the setters below may be called right after construction.
     */
    public FaceDialog(Context context) {
        this.context = context;
        initDialog();
    }

    public void setCallBack(DismissCallback callBack) {
        this.callback = callBack;
    }

    public Dialog getWindow() {
        return dialog;
    }

    public Context getContext() {
        return context;
    }

    public LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(context);
    }

    /**
     * Inflates the frame layout, keeps its title-bar views and content container, and creates the
     * Dialog on MainActivity's instance rather than on the passed context.
     */
    private void initDialog() {
        // 获得自定义对话框视图
        View dialogData = LayoutInflater.from(context).inflate(R.layout.mytao_facedialog, null);
        closeButton = dialogData.findViewById(R.id.face_close);
        backButton = dialogData.findViewById(R.id.face_back);
        rightButton = dialogData.findViewById(R.id.muti_confirm);
        titleView = dialogData.findViewById(R.id.face_title);
        contentContainer = dialogData.findViewById(R.id.facedialog_container);
        
        dialogData.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        
        closeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);


        // 首先创建自定义对话框
        dialog = new Dialog(MainActivity.getInstance(), R.style.FaceDialogStyle);
        // Resize mode lets the content shrink above the soft keyboard, which starts hidden;
        // touches outside do not cancel the dialog.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(new DialogDismissListener2(this));

        // Width comes from a fixed dimension and height wraps the content.
        int width = MainActivity.getInstance().getResources().getDimensionPixelSize(R.dimen.mytao_facedialog_width);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(dialogData, params);

    }
    /** 当对话框关闭时清除之前存储的事件监听器列表 */
    protected void onDialogDismissed() {
        // Runs for every dismissal, close() included; faces are destroyed in stack order, bottom
        // first.
        APadApplication.me().postEvent(new DismissEvent());
        clearEventListeners();
        if (faceStack != null) {
            for (int i = 0; i < faceStack.size(); i++) {
                Face face = faceStack.get(i);
                destroyFace(face);
            }
            faceStack.clear();
        }
    }

    /**
     * The callback gets data before the dialog is dismissed; with no callback the dialog is just
     * dismissed.
     */
    public void close(Object data) {
        if (callback != null) {
            callback.onDialogDismiss(data);
        }
        dialog.dismiss();
    }

    public void close() {
        close(null);
    }

    /**
     * 显示 Face
     *
     */
    public void showFace(Class<? extends Face> face) {
        showFace(face, null);
    }

    /**
     * 显示 Face
     *
     */
    public void showFace(Class<? extends Face> face, Bundle arguments) {
        KeyboardUtils.hideKeyboard();
        // The previous face is destroyed but stays on faceStack, so back can later rebuild its
        // view.
        if (currentFace != null) {
            destroyFace(currentFace);// 页面跳转清除
        }
        // If reflection fails the error is logged and the method returns before the container or
        // buttons change.
        try {
            // 创建一个新页面
            currentFace = createFace(face, arguments);
        } catch (Exception e) {
            TaoLog.Loge("FaceDialog", e.toString());
            return;
        }
        // The new view is added to the container before onViewCreated, and injection is given
        // contentContainer, so views are looked up through the container.
        View view = currentFace.onCreateView(getLayoutInflater(), contentContainer);
        contentContainer.removeAllViews();
        contentContainer.addView(view);
        currentFace.onViewCreated(contentContainer);

        updateButtons();
        dialog.show();
    }

    private void destroyFace(Face face) {
        face.onDestory();
    }

    /**
     * 创建 Face
     *
     */
    public Face createFace(Class<? extends Face> face, Bundle arguments)
            throws IllegalAccessException, InstantiationException {
        // newInstance needs an accessible no-argument constructor, and its exceptions propagate to
        // showFace; onCreate gets arguments, possibly null, and this dialog before the face is
        // pushed.
        Face newFace = face.newInstance();
        newFace.onCreate(arguments, this);
        faceStack.add(newFace);
        return newFace;
    }

    public void back() {
        // With faces [A, B], back destroys and removes B, makes A current, rebuilds A's view
        // through onCreateView, re-injects it, and hides the back button since one face remains;
        // with [A] the stack empties and the dialog closes, and with an empty stack it closes at
        // once.
        if (faceStack != null && !faceStack.isEmpty()) {
            destroyFace(faceStack.get(faceStack.size() - 1));
            faceStack.remove(faceStack.size() - 1);
            if (faceStack.isEmpty()) {
                close();
            } else {
                currentFace = faceStack.get(faceStack.size() - 1);
                contentContainer.removeAllViews();
                View view = currentFace.onCreateView(getLayoutInflater(), contentContainer);
                // Here onViewCreated gets the new view itself and runs before the view is added to
                // the container.
                currentFace.onViewCreated(view);
                contentContainer.addView(view);
                updateButtons();
            }
        } else {
            close();
        }
    }

    /**
     * 更新标题栏按钮
     *
     */
    private void updateButtons() {
        // 如果Face栈大小超过1个
        if (faceStack != null && faceStack.size() > 1) {
            // 显示后退按钮,隐藏关闭按钮
            backButton.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.GONE);
        } else {
            // Zero or one face offers close; two or more, as after a second showFace, offer back
            // instead.
            backButton.setVisibility(View.GONE);
            closeButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the close and back ids are handled. Back goes through the current face so that a
        // Face subclass can override back().
        switch (v.getId()) {
            case R.id.face_close:
                close();
                break;
            case R.id.face_back:
                if (currentFace != null) {
                    currentFace.back();
                } else {
                    close();
                }
                break;
        }
    }

    /**
     * 设置标题
     *
     */
    public void setTitle(int resId) {
        // Unlike setTitle(String), this leaves the title's visibility unchanged.
        String title = context.getString(resId);
        titleView.setText(title);
    }

    /**
     * 设置标题
     *
     */
    public void setTitle(String title) {
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
    }

    /**
     * 设置按钮标题
     *
     */
    public void setRightButtonText(int resId) {
        String title = context.getString(resId);
        rightButton.setText(title);
    }

    /**
     * 设置按钮标题
     *
     */
    public void setRightButtonText(String title) {
        rightButton.setText(title);
    }

    public void setRightButtonListener(OnClickListener listener) {
        if (rightButton != null) {
            rightButton.setOnClickListener(listener);
        }
    }

    /**
     * Posted application-wide by onDialogDismissed.
     */
    public class DismissEvent extends BaseEvent {

    }

    /**
     * FaceDialog drives the lifecycle onCreate, onCreateView, onViewCreated, onDestory; showFace
     * followed by back can run onCreateView and onViewCreated again on a face after its onDestory.
     */
    public static abstract class Face {
        protected FaceDialog parent;
        protected Bundle arguments;

        /* BEGIN 外部访问接口 */
        public Bundle getArguments() {
            return arguments;
        }

        public FaceDialog getParent() {
            return parent;
        }

        /* END 外部访问接口 */

        /** Face 相关生命周期方法 **/
        // region Lifecycle
        /**
         * 创建 Face
         *
         */
        public void onCreate(Bundle arguments, FaceDialog parent) {
            this.arguments = arguments;
            this.parent = parent;
        }

        /**
         * 创建 显示在 Dialog 中的视图
         *
         */
        public abstract View onCreateView(LayoutInflater inflater, ViewGroup container);

        /**
         * 进行资源、视图组件和业务注入
         *
         */
        public void onViewCreated(View view) {
            // Subclasses must call this before touching annotated fields: resources come from the
            // application, views from the given view, and @InjectBusiness fields are filled last.
            Application app = APadApplication.me();
            SimpleInjector.injectResourceMembers(this, app);
            SimpleInjector.injectViewMembers(this, view);
            SimpleInjector.injectBusinessMembers(this);
        }

        /**
         * 销毁 Face 时调用，解除所有注入
         *
         */
        public void onDestory() {
            // Subclasses call this first in their own onDestory and release their remaining
            // objects afterwards.
            SimpleInjector.uninjectAll(this);
        }
        // endregion Lifecycle
        public void back() {
            // By default back pops this face from the dialog's stack.
            parent.back();
        }
    }

    /**
     * The map entry is what lets clearEventListeners undo the registration on dismiss; any
     * existing registration is removed before the new one is made with methodName.
     */
    public void addEventListener(Class<? extends BaseEvent> eventType, Object eventListener,
            String methodName) {
        eventListeners.put(eventType, eventListener);
        removeEventListener(eventType, eventListener);
        APadApplication.me().registerEventListener(eventType, eventListener, methodName);
    }

    public void removeEventListener(Class<? extends BaseEvent> eventType, Object eventListener) {
        APadApplication.me().unregisterEventListener(eventListener, eventType);
    }

    public void clearEventListeners() {
        // Each stored pair is unregistered, then the map is emptied; an empty map does nothing.
        if (!eventListeners.isEmpty()) {
            for (Entry<Class<? extends BaseEvent>, Object> entry : eventListeners.entrySet()) {
                removeEventListener(entry.getKey(), entry.getValue());
            }
            eventListeners.clear();
        }
    }

    /**
     * Receives the object passed to close(Object), or null from close().
     */
    public interface DismissCallback {
        public void onDialogDismiss(Object data);
    }

}
