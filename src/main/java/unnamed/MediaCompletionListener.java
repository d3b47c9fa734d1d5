/*
 * When a voice clip finishes, stops the playing row's flipper animation and shows its first child;
 * it does nothing if no row has played yet.
 */
package unnamed;

import android.media.MediaPlayer;

class MediaCompletionListener implements MediaPlayer.OnCompletionListener {

    final ChatAdapter chatAdapter;

    MediaCompletionListener(ChatAdapter chatAdapter) {
        this.chatAdapter = chatAdapter;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (this.chatAdapter.playingFlipper != null) {
            this.chatAdapter.playingFlipper.stopFlipping();
            this.chatAdapter.playingFlipper.setDisplayedChild(0);
        }
    }
}
