/*
 * Reports elapsed recording time in whole seconds, then reschedules itself every progressInterval
 * until it is removed from the handler.
 */
package unnamed;

class RecordProgressRunnable implements Runnable {
	final VoiceRecorder recorder;

	RecordProgressRunnable(VoiceRecorder voiceRecorder) {
		this.recorder = voiceRecorder;
	}

	public void run() {
		if (this.recorder.recordListener != null) {
			// Integer division truncates, so 2500 ms elapsed reports 2.
			this.recorder.recordListener.onProgress((int) (System.currentTimeMillis() - this.recorder.startTime) / 1000);
		}
		this.recorder.handler.postDelayed(this, this.recorder.progressInterval);
	}
}
