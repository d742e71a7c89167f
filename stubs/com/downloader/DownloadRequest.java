/* Replacement for PRDownloader's DownloadRequest: one HTTP GET, written to a temp file and then renamed. */
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class DownloadRequest {
    private final DownloadRequestBuilder builder;
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnStartOrResumeListener onStartOrResumeListener;
    /**
     * Stored but never called here, while the library calls it when a download is paused.
     */
    private OnPauseListener onPauseListener;
    private OnProgressListener onProgressListener;

    DownloadRequest(DownloadRequestBuilder builder) {
        this.builder = builder;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        this.onStartOrResumeListener = listener;
        return this;
    }

    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        this.onPauseListener = listener;
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        this.onProgressListener = listener;
        return this;
    }

    public int start(OnDownloadListener listener) {
        Thread thread = new Thread(() -> run(listener), "PRDownloader");
        thread.start();
        return (builder.url + builder.dirPath + builder.fileName).hashCode();
    }

    private void run(OnDownloadListener listener) {
        if (onStartOrResumeListener != null) {
            main.post(onStartOrResumeListener::onStartOrResume);
        }
        File target = new File(builder.dirPath, builder.fileName);
        // The temp file is always rewritten from byte zero, while the library can resume a partly
        // written one.
        File temp = new File(builder.dirPath, builder.fileName + ".temp");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(builder.url).openConnection();
            int code = connection.getResponseCode();
            if (code >= 400) {
                Error error = new Error(true, false, connection.getResponseMessage());
                main.post(() -> listener.onError(error));
                return;
            }
            long total = connection.getContentLengthLong();
            long done = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                for (int read; (read = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, read);
                    done += read;
                    if (onProgressListener != null) {
                        Progress progress = new Progress(done, total);
                        main.post(() -> onProgressListener.onProgress(progress));
                    }
                }
            }
            if (!temp.renameTo(target)) {
                throw new IOException("Cannot rename " + temp + " to " + target);
            }
            main.post(listener::onDownloadComplete);
        } catch (IOException e) {
            temp.delete();
            Error error = new Error(false, true, e.toString());
            main.post(() -> listener.onError(error));
        }
    }
}
