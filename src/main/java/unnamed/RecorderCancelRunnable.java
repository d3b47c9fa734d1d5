/*
 * Runnable that calls stopRecording on the given VoiceRecorder.
 */
package unnamed;

class RecorderCancelRunnable implements Runnable {
	final VoiceRecorder recorder;

	RecorderCancelRunnable(VoiceRecorder voiceRecorder) {
		this.recorder = voiceRecorder;
	}

	public void run() {
		this.recorder.stopRecording();
	}
}
