package unnamed;

class TranscriptModeResetTask implements Runnable {
    final KeyboardShowListener listener;

    TranscriptModeResetTask(KeyboardShowListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Mode 0 turns off auto-scroll, which ends the window opened when the keyboard showed.
        this.listener.chat.listView.setTranscriptMode(0);
    }
}
