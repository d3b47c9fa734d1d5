/*
 * Records voice on its own HandlerThread. Start, stop, cancel and quit are posted there as
 * runnables, so they run in the order called. Starting also schedules a first progress tick and an
 * automatic stop after maxDuration. onRecordFinished then discards canceled or too-short takes, or
 * reports the file path and length in whole seconds.
 */
package unnamed;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.HandlerThread;

import java.io.File;

/**
 * 旺旺语音录制，录音在独立线程上进行，结果通过回调返回（文件路径，时长秒数）
 */
public class VoiceRecorder {
	MediaRecorder mediaRecorder;
	File audioFile;
	boolean isRecording;
	long startTime;
	Handler handler;
	ResultCallback2 recordListener;
	long progressInterval;
	Runnable progressRunnable = new RecordProgressRunnable(this);
	Runnable timeoutRunnable = new RecorderStopRunnable(this);
	private long maxDuration;
	private long minDuration;
	private boolean canceled;

	public VoiceRecorder(ResultCallback2 listener, long maxDuration, long progressInterval, long minDuration) {
		this.recordListener = listener;
		this.maxDuration = maxDuration;
		this.progressInterval = progressInterval;
		this.minDuration = minDuration;
		HandlerThread thread = new HandlerThread("VoiceRecorder");
		thread.start();
		handler = new Handler(thread.getLooper());
	}

	public void startRecorder() {
		if (handler == null) {
			return;
		}
		canceled = false;
		handler.post(new RecordStartRunnable(this));
		handler.postDelayed(progressRunnable, progressInterval);
		// 超过最长时长自动停止
		handler.postDelayed(timeoutRunnable, maxDuration);
	}

	public void stop() {
		if (handler != null) {
			handler.post(new RecorderStopRunnable(this));
		}
	}

	/**
	 * 取消录音，录好的文件不发送
	 */
	public void cancel() {
		canceled = true;
		if (handler != null) {
			handler.post(new RecorderCancelRunnable(this));
		}
	}

	void stopRecording() {
		// Runs the stop step directly on the calling thread instead of posting it.
		new RecordStopRunnable(this).run();
	}

	public void recycle() {
		stop();
		if (handler != null) {
			handler.post(new LooperQuitRunnable(this));
		}
	}

	public int getAmplitude() {
		// The field is read once into a local, so it cannot change between the check and the call;
		// a getMaxAmplitude failure counts as 0.
		MediaRecorder recorder = mediaRecorder;
		if (recorder != null && isRecording) {
			try {
				return recorder.getMaxAmplitude();
			} catch (RuntimeException e) {
				return 0;
			}
		}
		return 0;
	}

	void onRecordFinished() {
		long duration = System.currentTimeMillis() - startTime;
		// With minDuration 1000, a 700 ms take is deleted and reported as too short, while a 2300
		// ms take reports (2300 + 999) / 1000 = 3 seconds. A canceled take is deleted with no
		// callback.
		if (canceled || duration < minDuration) {
			if (audioFile != null) {
				audioFile.delete();
			}
			if (!canceled && recordListener != null) {
				recordListener.onError(0, "录音时间太短");
			}
			return;
		}
		if (recordListener != null) {
			recordListener.onSuccess(audioFile.getAbsolutePath(), Integer.valueOf((int) ((duration + 999) / 1000)));
		}
	}

	void onRecordFailed() {
		onRecordError("录音失败");
	}

	void onRecordError(String message) {
		// Removing the pending runnables stops further progress ticks and the automatic stop after
		// an error.
		handler.removeCallbacks(progressRunnable);
		handler.removeCallbacks(timeoutRunnable);
		if (recordListener != null) {
			recordListener.onError(0, message);
		}
	}
}
