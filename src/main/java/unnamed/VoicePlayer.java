/*
 * Plays voice files with a single MediaPlayer that is rebuilt for each new file. play resumes only
 * when the player was paused on the same path. Otherwise it stops and releases the old player,
 * then prepares the new one asynchronously, and PlayerPreparedSafeStartListener receives the
 * prepared callback.
 */
package unnamed;

import android.media.MediaPlayer;

/**
 * 旺旺语音播放，同一时间只播放一个文件；暂停后再播放同一文件时从暂停处继续
 */
public class VoicePlayer {
	MediaPlayer mediaPlayer;
	private String currPath = "";
	private boolean paused;
	private MediaPlayer.OnCompletionListener completionListener;

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
		this.completionListener = listener;
	}

	public void setCurrPath(String path) {
		this.currPath = path;
	}

	public boolean isPlaying() {
		return mediaPlayer != null && mediaPlayer.isPlaying();
	}

	public void play(String path) {
		// path must be non-null, since equals is called on it.
		if (paused && mediaPlayer != null && path.equals(currPath)) {
			paused = false;
			mediaPlayer.start();
			return;
		}
		stop();
		currPath = path;
		try {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setOnCompletionListener(completionListener);
			mediaPlayer.setOnPreparedListener(new PlayerPreparedSafeStartListener(this));
			mediaPlayer.setDataSource(path);
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			// Any failure during setup, such as a bad data source, releases the half-built player,
			// so isPlaying then reports false.
			recycle();
		}
	}

	public void pause() {
		if (isPlaying()) {
			mediaPlayer.pause();
			paused = true;
		}
	}

	public void stop() {
		paused = false;
		if (mediaPlayer != null) {
			try {
				// stop throws IllegalStateException in some player states; it is ignored because
				// release follows anyway.
				mediaPlayer.stop();
			} catch (IllegalStateException e) {
			}
		}
		recycle();
	}

	public void recycle() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
}
