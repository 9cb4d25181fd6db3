package com.omega_r.libs.omegaintentbuilder.downloader;

import com.omega_r.libs.omegaintentbuilder.handlers.ContextIntentHandler;

/**
 * Stand-in for OmegaIntentBuilder's DownloadCallback (the library is not served by any registry):
 * called on the main thread when OmegaIntentBuilder's download ends. The handler is never null; see
 * OmegaIntentBuilder.ShareBuilder.download for what it holds when the download failed.
 */
public interface DownloadCallback {
    void onDownloaded(boolean success, ContextIntentHandler result);
}
