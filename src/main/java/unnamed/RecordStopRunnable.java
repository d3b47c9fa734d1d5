/*
 * Stops recording: cancels the progress and timeout posts, then, if recording, stops and releases
 * the MediaRecorder and reports onRecordFinished.
 */
package unnamed;

class RecordStopRunnable implements Runnable {
	final VoiceRecorder recorder;

	RecordStopRunnable(VoiceRecorder voiceRecorder) {
		this.recorder = voiceRecorder;
	}

	public void run() {
		this.recorder.handler.removeCallbacks(this.recorder.progressRunnable);
		this.recorder.handler.removeCallbacks(this.recorder.timeoutRunnable);
		if (this.recorder.isRecording) {
			if (this.recorder.mediaRecorder != null) {
				try {
					// A failing stop is logged and swallowed so the recorder is still released and
					// finish is still reported.
					this.recorder.mediaRecorder.stop();
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
				this.recorder.mediaRecorder.release();
				this.recorder.mediaRecorder = null;
			}
			this.recorder.isRecording = false;
			this.recorder.onRecordFinished();
		}
	}
}
