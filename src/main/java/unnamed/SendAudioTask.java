/*
 * Runs on the chat handler after a successful recording: it stops the voice recording, then builds
 * an audio message from the recorded file and its duration and sends it through the chat.
 */
package unnamed;

import android.util.Log;

class SendAudioTask implements Runnable {
    final AudioRecordCallback callback;
    final Object[] args;

    SendAudioTask(AudioRecordCallback callback, Object[] args) {
        this.callback = callback;
        this.args = args;
    }

    @Override
    public void run() {
        this.callback.chat.stopVoiceRecord();
        // args[0] must be a String path and args[1] an Integer duration; AudioRecordCallback
        // checks only that there are exactly two.
        String filePath = (String)this.args[0];
        int duration = ((Integer)this.args[1]).intValue();
        // Logged at error level under the tag "test" for every sent recording.
        Log.e("test", "filePath:" + filePath + ",duration:" + duration);
        Message2 message = MessageFactory2.createAudioMessage(filePath, duration);
        this.callback.chat.sendMessage(message);
    }
}
