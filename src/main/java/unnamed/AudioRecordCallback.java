/*
 * Receives voice-recording results and reposts each one as a task on the chat's handler, so
 * stopping the recording, updating the volume image or sending the audio runs on that handler's
 * thread and not the caller's.
 */
package unnamed;

class AudioRecordCallback implements ResultCallback2 {
    final ChatFragment chat;

    AudioRecordCallback(ChatFragment chat) {
        this.chat = chat;
    }

    @Override
    public void onSuccess(Object... extras) {
        // Success counts only with exactly two extras, which SendAudioTask reads as path then
        // duration; anything else becomes error code 0 with an empty message.
        if(extras != null && extras.length == 2) {
            this.chat.handler.post(new SendAudioTask(this, extras));
        } else {
            this.onError(0, "");
        }

    }

    @Override
    public void onProgress(int total) {
        this.chat.handler.post(new ProgressTipTask(this));
    }

    @Override
    public void onError(int code, String error) {
        this.chat.handler.post(new ErrorTipTask(this, error));
    }
}
