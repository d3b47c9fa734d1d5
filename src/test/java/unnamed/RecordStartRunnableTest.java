/*
 * Puts a VoiceRecorder into the recording state with a file under the audio directory. It then
 * runs a RecordStartRunnable on it and checks that the recorder still holds the very same File
 * object.
 */
package unnamed;

import static org.junit.Assert.assertSame;

import android.app.Application;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecordStartRunnableTest {

    @Test
    public void aSecondStartKeepsTheFileBeingRecorded() {
        VoiceRecorder recorder = new VoiceRecorder(null, 60000L, 1000L, 500L);
        File recording = new File(WangWangStoragePaths.audiosDir, "recording.amr");
        recorder.audioFile = recording;
        recorder.isRecording = true;

        new RecordStartRunnable(recorder).run();

        assertSame(recording, recorder.audioFile);
    }
}
