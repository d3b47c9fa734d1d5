/*
 * Enables or disables the chat send button after each text change, depending on whether the input
 * holds any non-whitespace text.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.taobao.apad.R;
import com.taobao.apad.wangxin.view.WxChatInputView;

/**
 * 旺信输入框：有文字时发送按钮可点，没有时置灰
 */
public class InputTextWatcher2 implements TextWatcher {

    final WxChatInputView inputView;

    public InputTextWatcher2(WxChatInputView inputView) {
        this.inputView = inputView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The button is looked up on every change; if it is missing, the change is ignored.
        View sendButton = inputView.findViewById(R.id.wx_chat_input_send_button);
        if (sendButton != null) {
            // Trim makes whitespace-only input count as empty, so "  " disables sending.
            boolean hasText = s.toString().trim().length() > 0;
            sendButton.setClickable(hasText);
            // Alpha 0.6 dims the button while it cannot be clicked.
            sendButton.setAlpha(hasText ? 1.0f : 0.6f);
        }
    }
}
