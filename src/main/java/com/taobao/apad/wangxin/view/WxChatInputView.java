/*
 * Builds the chat input bar by inflating one layout into this RelativeLayout and switching it
 * between a text mode and a record mode. Text mode has the edit box, send button, emoji panel and
 * image button; the two toggle buttons choose the mode. Both toggles, the send, image and emoji
 * buttons and the edit box send their clicks to the single onClick, which dispatches on view id.
 * The emoji panel is inflated lazily from a ViewStub the first time it is shown, and the image
 * menu is built anew on every open. Several helpers receive this view in their constructors, and
 * static accessors at the end expose its private fields to outside code.
 */
package com.taobao.apad.wangxin.view;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.taobao.apad.R;
import com.taobao.apad.core.APadApplication;
import com.taobao.apad.view.CircleFlowIndicator;
import com.taobao.apad.view.ViewFlow;

import unnamed.ChooseImageMenu;
import unnamed.ChooseImageMenuListener;
import unnamed.EmojiClickListener;
import unnamed.EmojiPagerAdapter;
import unnamed.InputTextWatcher2;
import unnamed.ShowPopupRunnable2;
import unnamed.SmileyManager;

public class WxChatInputView extends RelativeLayout implements
        android.view.View.OnClickListener {

    /**
     * Created in the field initializer with a reference to this view, so it already exists when
     * init() attaches it to the edit box.
     */
    private TextWatcher mTextWatcher = new InputTextWatcher2(this);

    // 表情选择
    private View.OnClickListener mClickListener = new EmojiClickListener(this);
    /**
     * Handed to the emoji ViewFlow in ensureEmojiSelector; its count also becomes the flow's side
     * buffer.
     */
    private BaseAdapter mEmojiAdapter = new EmojiPagerAdapter(this);
    private SmileyManager mSmileyManager = SmileyManager.getInstance();
    /**
     * Pixel size passed to the smiley manager in insertText; it stays 0 until init() converts 20
     * dp through the screen helper.
     */
    private int mSmileySize = 0;

    /**
     * Null until setActivity is called; it is only read back through getActivity.
     */
    private FragmentActivity mActivity;

    // 输入框以及发送按钮
    private EditText mInputEdit;
    private View mImageChooseButton;
    /**
     * Null until the emoji panel is first shown; ensureEmojiSelector fills it once, and the null
     * checks elsewhere treat null as a hidden panel.
     */
    private RelativeLayout mEmojiSelector;
    private LinearLayout mTextLayout;
    private ImageView mEmojiToggle;

    // 录音按钮
    private LinearLayout mRecordLayout;
    private View mRecordButton, mRecordToggle, mTextToggle;
    private Button mSendButton;

    private InputMethodManager mInputMethodManager;

    /**
     * Replaced by a new instance on each showImageChooseMenu call, and null before the first open.
     */
    private ChooseImageMenu mImageChooseMenu;

    private OnSendListener mSendListener;

    private OnKeyBoardShowListener mKeyBoardListener;

    public WxChatInputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public WxChatInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WxChatInputView(Context context) {
        super(context);
        init();
    }

    public void setOnSendListener(OnSendListener sendListener) {
        mSendListener = sendListener;
    }

    /**
     * A null listener is ignored, so any earlier touch listener on the record button stays in
     * place.
     */
    public void setRecordListener(OnTouchListener touchListener) {
        if (touchListener != null) {
            mRecordButton.setOnTouchListener(touchListener);
        }
    }

    public void setOnKeyBoradListener(OnKeyBoardShowListener keyboardListener) {
        mKeyBoardListener = keyboardListener;
    }

    public void setActivity(FragmentActivity activity) {
        mActivity = activity;
    }

    public interface OnSendListener {
        /**
         * 点击发送按钮调用
         */
        void onSend(String text);
    }

    public interface OnKeyBoardShowListener {
        /**
         * 点击输入框时调用
         */
        void onKeyBoardShow();
    }

    private void init() {
        // Inflated with no parent, so the XML root's layout params are not applied; explicit
        // MATCH_PARENT by WRAP_CONTENT params are supplied when it is added below.
        View rootView = View.inflate(getContext(),
                R.layout.wx_input_message_layout, null);
        mInputEdit = (EditText) rootView.findViewById(R.id.wx_chat_input_edit);
        mRecordButton = rootView.findViewById(R.id.wx_chat_input_record_button);
        mImageChooseButton = rootView.findViewById(R.id.wx_image_choose_button);
        mEmojiToggle = (ImageView) rootView.findViewById(R.id.wx_emoji_toggle_button);
        mSendButton = (Button) rootView.findViewById(R.id.wx_chat_input_send_button);
        mTextLayout = (LinearLayout) rootView.findViewById(R.id.wx_chat_input_text_layout);
        mRecordLayout = (LinearLayout) rootView.findViewById(R.id.wx_chat_record_layout);
        mRecordToggle = rootView.findViewById(R.id.wx_chat_record_toggle_button);
        mTextToggle = rootView.findViewById(R.id.wx_chat_text_toggle_button);
        mRecordToggle.setOnClickListener(this);
        mTextToggle.setOnClickListener(this);
        mSendButton.setOnClickListener(this);
        mInputEdit.setOnClickListener(this);
        mInputEdit.requestFocus();
        mInputEdit.addTextChangedListener(mTextWatcher);
        mImageChooseButton.setOnClickListener(this);
        mEmojiToggle.setOnClickListener(this);


        // Runs only after every view has been looked up, because it touches the text and record
        // layouts, the send button and the edit box. The bar starts in text mode with an empty box
        // and a send button that is not clickable and drawn at 60% opacity.
        resetInputState();
        mEmojiToggle.setImageResource(R.drawable.wx_smiley_toggle_selector);

        mInputMethodManager = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // Added as the first child; ensureEmojiSelector relies on getChildAt(0) being this root
        // when it looks for the emoji stub.
        addView(rootView, layoutParams);

        mSmileySize = APadApplication.getScreen().dp2px(20);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Both toggles share one handler, which picks the next mode from the current visibility of
        // the text layout.
        case R.id.wx_chat_record_toggle_button:
        case R.id.wx_chat_text_toggle_button:
            toggleEmojiOrRecord();
            break;
        // Tapping the edit box closes the emoji panel before notifying the keyboard listener, if
        // one is set.
        case R.id.wx_chat_input_edit:
            hideEmojiSelector();
            if (mKeyBoardListener != null) {
                mKeyBoardListener.onKeyBoardShow();
            }
            break;
        case R.id.wx_chat_input_send_button:
            // Nothing is sent when no listener is set or the box is empty. The text is cleared
            // only after onSend returns, so with no listener the typed text stays in the box.
            if (mSendListener != null
                    && !TextUtils.isEmpty(mInputEdit.getText().toString()) ) {
                mSendListener.onSend(mInputEdit.getText().toString());
                mInputEdit.setText("");
            }
            break;
        case R.id.wx_image_choose_button:
            showImageChooseMenu();
            break;
        case R.id.wx_emoji_toggle_button:
            // A visible panel means the toggle switches back to typing; otherwise the panel opens
            // and the keyboard closes, so the two are not up together.
            if (mEmojiSelector != null
                    && mEmojiSelector.getVisibility() == View.VISIBLE) {//already show,hide it
                hideEmojiSelector();
                showKeyboard();
            } else {
                showEmojiSelector();
                hideKeyboard();
            }

            break;
        default:
            break;
        }

    }


    /**
     * Returning to text mode also wipes whatever was typed, because the edit box is set to empty
     * here.
     */
    private void resetInputState() {
        mTextLayout.setVisibility(View.VISIBLE);
        mRecordLayout.setVisibility(View.GONE);
        mSendButton.setClickable(false);
        mSendButton.setAlpha(0.6f);
        mInputEdit.setText("");
    }

    /**
     * The emoji panel and the keyboard are hidden along with the text row, so neither stays open
     * behind the record button.
     */
    private void showRecordMode() {
        mTextLayout.setVisibility(View.GONE);
        mRecordLayout.setVisibility(View.VISIBLE);
        hideEmojiSelector();
        hideKeyboard();
    }

    /**
     * Switches between text and record mode. A visible text layout leads to record mode; any other
     * state returns to text mode through resetInputState.
     */
    private void toggleEmojiOrRecord() {
        if (mTextLayout.getVisibility() == View.VISIBLE) {
            showRecordMode();
        } else {
            resetInputState();
        }
    }

    // 选择图片SECTION
    /**
     * 创建选择图片菜单
     *
     * @return 创建好的选择图片菜单
     */
    private ChooseImageMenu createImageChooseMenu() {

        View anchorView = mImageChooseButton;

        ChooseImageMenu imageMenu = new ChooseImageMenu(getContext(),
                anchorView);
        imageMenu
                .setOnChooseImageMenuClickListener(new ChooseImageMenuListener(this));

        return imageMenu;

    }

    /**
     * 显示选择图片框
     */
    private void showImageChooseMenu() {
        // Any previous menu is destroyed before a fresh one is created, so only one menu instance
        // is held at a time.
        if (mImageChooseMenu != null) {
            mImageChooseMenu.destroy();
        }

        mImageChooseMenu = createImageChooseMenu();
        hideKeyboard();//现在显示选择图片时，先收键盘，弹出菜单
        // Posted with a 250 ms delay instead of being run directly, so the keyboard hide started
        // on the line above can take effect first.
        postDelayed(new ShowPopupRunnable2(this), 250);

    }

    /**
     * 作用:隐藏图片选择菜单
     */
    public void hideImageChooseMenu() {
        if (mImageChooseMenu != null) {
            mImageChooseMenu.hide();
        }
    }

    /**
     * Not a View override, so it runs only when called explicitly. A menu that is showing is
     * destroyed and rebuilt through showImageChooseMenu for the new configuration.
     */
    public void onConfigurationChanged() {
        if ((mImageChooseMenu != null) && mImageChooseMenu.isShow()) {
            showImageChooseMenu();
        }
    }

    // 选择图片SECTION END
    // 表情选择
    private void ensureEmojiSelector() {
        // A ViewStub can be inflated only once and then leaves the hierarchy, so this null check
        // keeps a later show from looking the stub up again.
        if (mEmojiSelector == null) {
            View emojiSelector = ((ViewStub) getChildAt(0).findViewById(R.id.wx_emojis_selector_stub))
                    .inflate();

            mEmojiSelector = (RelativeLayout) emojiSelector
                    .findViewById(R.id.wx_emojis_root_layout);

            ViewFlow viewFlow = (ViewFlow) emojiSelector
                    .findViewById(R.id.wx_emoji_selector_view_flow);

            CircleFlowIndicator flowIndicator = (CircleFlowIndicator) emojiSelector
                    .findViewById(R.id.wx_emoji_selector_flow_indicator);

            viewFlow.setFlowIndicator(flowIndicator);
            viewFlow.setAdapter(mEmojiAdapter);
            viewFlow.setmSideBuffer(mEmojiAdapter.getCount());
        }
    }

    private void showEmojiSelector() {
        ensureEmojiSelector();
        // The icon changes to the keyboard image in every case, so the toggle now offers a return
        // to typing.
        if (mEmojiSelector != null
                && mEmojiSelector.getVisibility() != View.VISIBLE) {// not be shown,to pop it
            mEmojiSelector.setVisibility(View.VISIBLE);
        }

        mEmojiToggle.setImageResource(R.drawable.wx_keyboard_selector);
    }

    /**
     * Leaves the panel alone if it was never inflated, but always resets the toggle icon to the
     * smiley image.
     */
    public void hideEmojiSelector() {
        if (mEmojiSelector != null
                && mEmojiSelector.getVisibility() != View.GONE) {
            mEmojiSelector.setVisibility(View.GONE);
        }
        mEmojiToggle.setImageResource(R.drawable.wx_smiley_toggle_selector);

    }

    /**
     * Returns false while the panel has never been inflated.
     */
    public boolean isEmojiSelectorOpen() {
        return (mEmojiSelector != null)
                && (mEmojiSelector.getVisibility() == View.VISIBLE);
    }

    /**
     * Focus is requested first so that the soft input is shown for the edit box.
     */
    private void showKeyboard() {
        mInputEdit.requestFocus();
        mInputMethodManager.showSoftInput(mInputEdit, 0);
    }

    private void hideKeyboard() {
        mInputMethodManager.hideSoftInputFromWindow(mInputEdit.getWindowToken(),
                0);
    }

    /**
     * Replaces the current selection with text, or inserts it at the cursor when nothing is
     * selected, then places the cursor just after it. Null or empty text is ignored.
     */
    private void insertText(String text) {
        if (!TextUtils.isEmpty(text)) {
            String previous = mInputEdit.getText().toString();

            // The cap counts the whole current text plus the new text, even the part about to be
            // replaced. Longer results are dropped silently: 1020 existing chars plus a 5-char
            // insert gives 1025 and is rejected.
            if (previous.length() + text.length() <= 1024) { //总长度不能超过1024
                int start = mInputEdit.getSelectionStart();
                int end = mInputEdit.getSelectionEnd();
                int textLenght = text.length();

                StringBuilder builder = new StringBuilder();
                // Example: previous "abc" with "b" selected (start 1, end 2) and text "X" gives
                // "a" + "X" + "c" = "aXc", and the cursor lands at 1 + 1 = 2.
                builder.append(previous.substring(0, start));
                builder.append(text);
                builder.append(previous.substring(end));

                previous = builder.toString();
                // The whole rebuilt plain string goes through the smiley manager at mSmileySize
                // before it is set, so the box is rendered again from plain text on each insert.
                mInputEdit
                        .setText(mSmileyManager.getSmilySpan(getContext(), previous, mSmileySize));
                mInputEdit.setSelection(start + textLenght);
            }
        }
    }

    /**
     * These static accessors take the view as an argument and return or act on its private
     * members, so code outside the class can reach them.
     */
    public static ChooseImageMenu getImageChooseMenu(WxChatInputView view) {
        return view.mImageChooseMenu;
    }

    public static EditText getInputEdit(WxChatInputView view) {
        return view.mInputEdit;
    }

    public static void insertTextInto(WxChatInputView view, String text) {
        view.insertText(text);
    }

    public static FragmentActivity getActivity(WxChatInputView view) {
        return view.mActivity;
    }

    public static SmileyManager getSmileyManager(WxChatInputView view) {
        return view.mSmileyManager;
    }

    public static View.OnClickListener getClickListener(WxChatInputView view) {
        return view.mClickListener;
    }
}
