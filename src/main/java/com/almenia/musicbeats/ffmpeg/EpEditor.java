/*
 * Passes a CmdList of command arguments to FFmpegCmd.exec together with an expected total time.
 * The listener's volume, start and release callbacks are relayed to the caller's PlaybackControl.
 * Both public methods do this the same way.
 */
package com.almenia.musicbeats.ffmpeg;

import Jni.FFmpegCmd;

import androidx.annotation.Keep;

import app.callback.PlaybackControl;

@Keep
public class EpEditor {
    private static final int DEFAULT_WIDTH = 480;
    private static final int DEFAULT_HEIGHT = 360;

    /**
     * The private constructor keeps the class from being instantiated, so callers use only the
     * static methods.
     */
    private EpEditor() {
    }

    // Runs the command natively and forwards its callbacks to the given listener.
    public static void execCmd(CmdList cmd, long totalTime, PlaybackControl listener) {
        // The list is copied into a String array of exactly cmd.size() elements, keeping argument
        // order. totalTime is passed through unchanged, and each callback forwards straight to
        // listener.
        FFmpegCmd.exec(cmd.toArray(new String[cmd.size()]), totalTime, new PlaybackControl() {
            @Override
            public void setVolume(float progress) {
                listener.setVolume(progress);
            }

            @Override
            public void start() {
                listener.start();
            }

            @Override
            public void release() {
                listener.release();
            }
        });
    }

    /**
     * Same array conversion and callback forwarding as execCmd, so callers may use either.
     */
    public static void execCmdNew(CmdList cmd, long totalTime, PlaybackControl listener) {
        FFmpegCmd.exec(cmd.toArray(new String[cmd.size()]), totalTime, new PlaybackControl() {
            @Override
            public void setVolume(float progress) {
                listener.setVolume(progress);
            }

            @Override
            public void start() {
                listener.start();
            }

            @Override
            public void release() {
                listener.release();
            }
        });
    }


}
