/*
 * On prepare, starts the VoicePlayer's current mediaPlayer field, skipping the start if that field
 * was cleared meanwhile.
 */
package unnamed;

import android.media.MediaPlayer;

class PlayerPreparedSafeStartListener implements MediaPlayer.OnPreparedListener {
	final VoicePlayer player;

	PlayerPreparedSafeStartListener(VoicePlayer voicePlayer) {
		this.player = voicePlayer;
	}

	public void onPrepared(MediaPlayer mediaPlayer) {
		if (this.player.mediaPlayer != null)
			this.player.mediaPlayer.start();
	}
}
