package com.omega_r.libs.omegaintentbuilder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.omega_r.libs.omegaintentbuilder.downloader.DownloadCallback;
import com.omega_r.libs.omegaintentbuilder.handlers.ContextIntentHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the OmegaIntentBuilder library, which no registry serves: only the share chain
 * share().filesUrls(url).download(callback). download fetches the file over HTTP on a background
 * thread into the app's cache dir ("omega_downloads"), then hands the callback, on the main thread,
 * an ACTION_SEND intent with the file as EXTRA_STREAM and its content type.
 */
public class OmegaIntentBuilder {
    private final Context context;

    /**
     * Made with new here; the library's entry point is the static
     * OmegaIntentBuilder.from(context).
     */
    public OmegaIntentBuilder(Context context) {
        this.context = context;
    }

    public ShareBuilder share() {
        return new ShareBuilder(context);
    }

    public static class ShareBuilder {
        private final Context context;
        private String fileUrl;

        ShareBuilder(Context context) {
            this.context = context;
        }

        /**
         * Keeps one URL, a second call replacing the first, while the library's filesUrls takes
         * several.
         */
        public ShareBuilder filesUrls(String url) {
            fileUrl = url;
            return this;
        }

        /**
         * On failure (bad URL, no network, a non-2xx answer) success is false and the handler's
         * intent shares the URL as text/plain EXTRA_TEXT instead of a file.
         */
        public void download(final DownloadCallback callback) {
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    boolean success = false;
                    try {
                        String[] type = new String[1];
                        File file = fetch(fileUrl, type);
                        intent.putExtra(Intent.EXTRA_STREAM, uriFor(file));
                        intent.setType(type[0]);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        success = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        intent.putExtra(Intent.EXTRA_TEXT, fileUrl);
                        intent.setType("text/plain");
                    }
                    final boolean result = success;
                    final ContextIntentHandler handler = new ContextIntentHandler(context, intent);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onDownloaded(result, handler);
                        }
                    });
                }
            }).start();
        }

        /** Downloads url into the cache; type[0] gets the served content type, or one from the name. */
        private File fetch(String url, String[] type) throws Exception {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            try {
                int code = connection.getResponseCode();
                if (code < 200 || code >= 300) {
                    throw new IOException("HTTP " + code + " for " + url);
                }
                String name = Uri.parse(url).getLastPathSegment();
                name = TextUtils.isEmpty(name) ? "download" : name.replaceAll("[^A-Za-z0-9._-]", "_");
                File dir = new File(context.getCacheDir(), "omega_downloads");
                if (!dir.isDirectory() && !dir.mkdirs()) {
                    throw new IOException("cannot create " + dir);
                }
                File file = new File(dir, name);
                InputStream in = connection.getInputStream();
                OutputStream out = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                } finally {
                    out.close();
                    in.close();
                }
                String contentType = connection.getContentType();
                if (contentType != null) {
                    contentType = contentType.split(";")[0].trim();
                }
                if (TextUtils.isEmpty(contentType) || "application/octet-stream".equals(contentType)) {
                    String extension = MimeTypeMap.getFileExtensionFromUrl(name);
                    contentType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                }
                type[0] = TextUtils.isEmpty(contentType) ? "*/*" : contentType;
                return file;
            } finally {
                connection.disconnect();
            }
        }

        /**
         * A content Uri from the app's "<package>.fileprovider" when one is declared and shares the
         * cache dir (file:// Uris crash startActivity from Android 7 on), else Uri.fromFile.
         */
        private Uri uriFor(File file) {
            try {
                return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            } catch (RuntimeException e) {
                return Uri.fromFile(file);
            }
        }
    }
}
