/*
 * When the chat input shows the keyboard, switches the message list to always scroll to its end
 * and queues a reset one second later.
 */
package unnamed;

import com.taobao.apad.wangxin.view.WxChatInputView;

class KeyboardShowListener implements WxChatInputView.OnKeyBoardShowListener {
    final ChatFragment chat;

    KeyboardShowListener(ChatFragment chat) {
        this.chat = chat;
    }

    @Override
    public void onKeyBoardShow() {
        this.chat.handler.postDelayed(new TranscriptModeResetTask(this), 1000L);
        // 2 is TRANSCRIPT_MODE_ALWAYS_SCROLL; TranscriptModeResetTask turns it off after 1000 ms.
        this.chat.listView.setTranscriptMode(2);
    }
}
