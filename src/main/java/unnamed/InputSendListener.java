/*
 * Turns text sent from the chat input view into a text message and passes it to the chat to send.
 */
package unnamed;

import com.taobao.apad.wangxin.view.WxChatInputView;

class InputSendListener implements WxChatInputView.OnSendListener {
    final ChatFragment chat;

    InputSendListener(ChatFragment chat) {
        this.chat = chat;
    }

    @Override
    public void onSend(String text) {
        Message2 message = MessageFactory2.createTextMessage(text);
        this.chat.sendMessage(message);
    }
}
