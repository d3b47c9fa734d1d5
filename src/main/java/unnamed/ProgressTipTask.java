/*
 * Runs on the chat handler for each recording progress report and refreshes the chat's volume
 * image.
 */
package unnamed;

class ProgressTipTask implements Runnable {
    final AudioRecordCallback callback;

    ProgressTipTask(AudioRecordCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.chat.updateVolumeImg();
    }
}
