/*
 * Runnable whose run calls the given VoiceRecorder's stopRecording method.
 */
package unnamed;

class RecorderStopRunnable implements Runnable {
	final VoiceRecorder recorder;

	RecorderStopRunnable(VoiceRecorder voiceRecorder) {
		this.recorder = voiceRecorder;
	}

	public void run() {
		this.recorder.stopRecording();
	}
}
