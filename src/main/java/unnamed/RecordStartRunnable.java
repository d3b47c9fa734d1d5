/*
 * Starts a voice recording: creates an audio file, configures and prepares the recorder's
 * MediaRecorder, then starts it and sets isRecording. Each failure releases the MediaRecorder and
 * nulls it, then reports through onRecordError for setup errors or through onRecordFailed for file
 * or start errors.
 */
package unnamed;

import android.media.MediaRecorder;

import java.io.IOException;

class RecordStartRunnable implements Runnable {
	final VoiceRecorder recorder;

	RecordStartRunnable(VoiceRecorder voiceRecorder) {
		this.recorder = voiceRecorder;
	}

	public void run() {
		// A start while already recording is ignored.
		if (this.recorder.isRecording) {
			return;
		}
		this.recorder.audioFile = AudioFileFactory.createAudioFile(WangWangStoragePaths.audiosDir);
		if (this.recorder.audioFile == null) {
			this.recorder.onRecordFailed();
			return;
		}
		try {
			if (this.recorder.mediaRecorder == null) {
				this.recorder.mediaRecorder = new MediaRecorder();
			}
			// MediaRecorder needs source, then output format, then encoder and output settings
			// before prepare; the rates are 8000 Hz sampling and 67000 bit/s.
			this.recorder.mediaRecorder.setAudioSource(1);
			this.recorder.mediaRecorder.setOutputFormat(3);
			this.recorder.mediaRecorder.setAudioEncoder(1);
			this.recorder.mediaRecorder.setAudioSamplingRate(8000);
			this.recorder.mediaRecorder.setAudioEncodingBitRate(67000);
			this.recorder.mediaRecorder.setOutputFile(this.recorder.audioFile.getAbsolutePath());
			this.recorder.mediaRecorder.prepare();
		} catch (IllegalStateException e) {
			if (this.recorder.mediaRecorder != null) {
				this.recorder.mediaRecorder.reset();
				this.recorder.mediaRecorder.release();
				this.recorder.mediaRecorder = null;
			}
			e.printStackTrace();
			this.recorder.onRecordError("设备不支持录音");
			return;
		} catch (IOException e) {
			if (this.recorder.mediaRecorder != null) {
				this.recorder.mediaRecorder.reset();
				this.recorder.mediaRecorder.release();
				this.recorder.mediaRecorder = null;
			}
			e.printStackTrace();
			this.recorder.onRecordError("设备不支持录音");
			return;
		} catch (RuntimeException e) {
			// reset and release may throw again here, so they get their own guard, and the field
			// is nulled either way.
			try {
				if (this.recorder.mediaRecorder != null) {
					this.recorder.mediaRecorder.reset();
					this.recorder.mediaRecorder.release();
				}
			} catch (RuntimeException releaseError) {
			}
			this.recorder.mediaRecorder = null;
			e.printStackTrace();
			this.recorder.onRecordError("设备不支持录音");
			return;
		}
		try {
			if (this.recorder.mediaRecorder != null) {
				// startTime is taken just before start so progress reports count from here.
				this.recorder.startTime = System.currentTimeMillis();
				this.recorder.mediaRecorder.start();
			}
		} catch (RuntimeException e) {
			try {
				if (this.recorder.mediaRecorder != null) {
					this.recorder.mediaRecorder.reset();
					this.recorder.mediaRecorder.release();
				}
			} catch (RuntimeException releaseError) {
			}
			this.recorder.mediaRecorder = null;
			this.recorder.onRecordFailed();
			return;
		}
		// Reached only after a successful start.
		this.recorder.isRecording = true;
	}
}
