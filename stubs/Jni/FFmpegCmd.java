/*
 * Replacement for EpMedia's Jni.FFmpegCmd: runs the command (its first argument is "ffmpeg") with the
 * machine's ffmpeg on a background thread, reports progress as a percent of the duration (in seconds) read
 * from ffmpeg's "time=" lines, then success or failure by the exit code.
 */
package Jni;

import VideoHandle.OnEditorListener;

import android.util.Log;

import app.callback.PlaybackControl;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class FFmpegCmd {
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");

    private FFmpegCmd() {
    }

    public static void exec(String[] cmds, long duration, OnEditorListener listener) {
        new Thread(() -> {
            boolean success;
            try {
                Process process = new ProcessBuilder(Arrays.asList(cmds)).redirectErrorStream(true).start();
                BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                for (String line; (line = reader.readLine()) != null; ) {
                    Log.d("FFmpegCmd", line);
                    Matcher matcher = TIME.matcher(line);
                    if (matcher.find() && duration > 0) {
                        double seconds = Integer.parseInt(matcher.group(1)) * 3600 + Integer.parseInt(matcher.group(2)) * 60
                                + Double.parseDouble(matcher.group(3));
                        listener.onProgress((float) Math.min(100, seconds * 100 / duration));
                    }
                }
                success = process.waitFor() == 0;
            } catch (Exception e) {
                Log.e("FFmpegCmd", "ffmpeg failed to run", e);
                success = false;
            }
            if (success) {
                listener.onSuccess();
            } else {
                listener.onFailure();
            }
        }, "FFmpegCmd").start();
    }

    /** The same run; progress goes to setVolume, success to start and failure to release. */
    public static void exec(String[] cmds, long duration, PlaybackControl control) {
        exec(cmds, duration, new OnEditorListener() {
            @Override
            public void onSuccess() {
                control.start();
            }

            @Override
            public void onFailure() {
                control.release();
            }

            @Override
            public void onProgress(float progress) {
                control.setVolume(progress);
            }
        });
    }
}
