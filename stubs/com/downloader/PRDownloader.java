/*
 * Replacement for PRDownloader: downloads a URL over HTTP on a background thread into dirPath/fileName,
 * reporting start, progress, completion or error on the main thread.
 */
package com.downloader;

public final class PRDownloader {
    private PRDownloader() {
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }
}
