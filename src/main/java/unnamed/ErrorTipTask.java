/*
 * Runs on the chat handler after a recording error: it stops the voice recording, then shows the
 * error text, or a fixed fallback tip when the text is null or empty.
 */
package unnamed;

class ErrorTipTask implements Runnable {
    final AudioRecordCallback callback;
    final String message;

    ErrorTipTask(AudioRecordCallback callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        this.callback.chat.stopVoiceRecord();
        // An empty text also covers AudioRecordCallback's own onError(0, "") for malformed success
        // extras.
        if(this.message != null && this.message.length() > 0) {
            ToastHelper.showTip(this.message);
        } else {
            ToastHelper.showTip("录音出错");
        }

    }
}
