package unnamed;

import android.widget.AbsListView;

class TranscriptModeResetTask implements Runnable {
    final KeyboardShowListener listener;

    TranscriptModeResetTask(KeyboardShowListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Turning off auto-scroll ends the window opened when the keyboard showed.
        this.listener.chat.listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_DISABLED);
    }
}
