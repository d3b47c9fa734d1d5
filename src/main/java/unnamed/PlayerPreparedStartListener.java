/*
 * On prepare, starts the VoicePlayer's mediaPlayer field, which must still be set at that moment.
 */
package unnamed;

import android.media.MediaPlayer;

class PlayerPreparedStartListener implements MediaPlayer.OnPreparedListener {
	final VoicePlayer player;

	PlayerPreparedStartListener(VoicePlayer voicePlayer) {
		this.player = voicePlayer;
	}

	public void onPrepared(MediaPlayer mediaPlayer) {
		this.player.mediaPlayer.start();
	}
}
