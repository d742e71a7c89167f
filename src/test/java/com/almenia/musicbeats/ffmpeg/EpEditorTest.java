/*
 * Runs EpEditor's two command entry points against a real ffmpeg and checks what each reports
 * through a PlaybackControl. Recorder reads setVolume as a progress value, start as success and
 * release as failure. Either outcome counts down a one-shot latch, so each test waits up to 30
 * seconds for the background run before asserting. One test renders a short generated clip and
 * expects success with output, and the other names a missing input and expects failure.
 */
package com.almenia.musicbeats.ffmpeg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.callback.PlaybackControl;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EpEditorTest {
    /** Records what the command reports. */
    private static final class Recorder implements PlaybackControl {
        /**
         * The list is synchronized and result is volatile because the callbacks may run on another
         * thread, while the test thread reads them after await.
         */
        final List<Float> progress = Collections.synchronizedList(new ArrayList<>());
        final CountDownLatch done = new CountDownLatch(1);
        volatile String result;

        @Override
        public void setVolume(float volume) {
            progress.add(volume);
        }

        @Override
        public void start() {
            result = "success";
            done.countDown();
        }

        @Override
        public void release() {
            result = "failure";
            done.countDown();
        }
    }

    private static CmdList command(String... arguments) {
        CmdList cmd = new CmdList();
        Collections.addAll(cmd, arguments);
        return cmd;
    }

    @Test
    public void execCmdRunsFfmpegAndReportsProgressThenSuccess() throws Exception {
        File out = File.createTempFile("epeditor", ".mp4");
        Recorder recorder = new Recorder();
        // The generated source lasts two seconds (d=2), the same as the duration argument of 2.
        EpEditor.execCmd(command("ffmpeg", "-y", "-f", "lavfi", "-i", "color=c=red:s=64x64:d=2:r=10", "-pix_fmt", "yuv420p", out.getPath()), 2, recorder);
        assertTrue(recorder.done.await(30, TimeUnit.SECONDS));
        assertEquals("success", recorder.result);
        assertTrue(out.length() > 0);
        // Emptiness is checked first so get(size - 1) cannot throw; only the final reported value
        // must be above zero.
        assertTrue(!recorder.progress.isEmpty() && recorder.progress.get(recorder.progress.size() - 1) > 0);
    }

    @Test
    public void execCmdNewReportsAFailedRunThroughRelease() throws Exception {
        Recorder recorder = new Recorder();
        EpEditor.execCmdNew(command("ffmpeg", "-y", "-i", "/no/such/input.mp4", "/tmp/never.mp4"), 2, recorder);
        assertTrue(recorder.done.await(30, TimeUnit.SECONDS));
        assertEquals("failure", recorder.result);
    }
}
