/*
 * Quits the looper behind the recorder's handler and clears the handler; the null check makes
 * repeat runs harmless.
 */
package unnamed;

class LooperQuitRunnable implements Runnable {
	final VoiceRecorder recorder;

	LooperQuitRunnable(VoiceRecorder voiceRecorder) {
		this.recorder = voiceRecorder;
	}

	public void run() {
		if (this.recorder.handler != null) {
			this.recorder.handler.getLooper().quit();
			this.recorder.handler = null;
		}
	}
}
