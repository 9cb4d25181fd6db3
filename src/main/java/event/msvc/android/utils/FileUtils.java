/*
 * Resolves a picked Uri to a local path in up to three steps: the path of a file Uri, then the
 * provider's _data column, then a copy of the stream into the cache. The column lookup and the
 * copy both use queryColumn. Every stream or cursor opened here is closed before the method
 * returns.
 */
package event.msvc.android.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /**
     * Turns a picked Uri into a file path that can be uploaded. A file Uri gives its own path. For a
     * content Uri the provider's _data column is used when it has one; otherwise the content is
     * copied into the cache dir and the copy's path is returned. Null if nothing could be read.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String path = queryColumn(context, uri, MediaStore.MediaColumns.DATA);
        // The _data path is used only when the file is readable; otherwise the content is copied,
        // which needs only read access to the Uri.
        if (!TextUtils.isEmpty(path) && new File(path).canRead()) {
            return path;
        }
        return copyToCache(context, uri);
    }

    /** One string column of the first row, or null when the provider does not have it. */
    private static String queryColumn(Context context, Uri uri, String column) {
        Cursor cursor = null;
        try {
            // Only the requested column is asked for; a null cursor or an empty one gives null.
            cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                // getColumnIndex returns -1 when the column is not in the result.
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            // Providers without the column may throw instead of leaving it out.
            AppHelper.LogCat("query " + column + " failed: " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /** Copies the Uri's content to cache/picked/, keeping the display name when there is one. */
    private static String copyToCache(Context context, Uri uri) {
        String name = queryColumn(context, uri, OpenableColumns.DISPLAY_NAME);
        if (TextUtils.isEmpty(name)) {
            // Without a display name, the copy is named "file_" followed by the current time in
            // milliseconds.
            name = "file_" + System.currentTimeMillis();
        }
        File dir = new File(context.getCacheDir(), "picked");
        // mkdirs returns false when the folder already exists, so its result is not needed.
        dir.mkdirs();
        // getName keeps only the last part of the display name, so a name containing slashes still
        // lands directly in picked/. An earlier copy with the same name is overwritten.
        File file = new File(dir, new File(name).getName());
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            // openInputStream can return null, and then there is nothing to copy.
            if (in == null) {
                return null;
            }
            copy(in, new FileOutputStream(file));
            return file.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            AppHelper.LogCat("copy of " + uri + " failed: " + e.getMessage());
            return null;
        }
    }

    /** Copies in to out and closes both. */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at the end of the stream and may fill less than the 8 KiB buffer, so
            // only the bytes actually read are written.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            // The streams are closed in the finally block, so this also runs when a read or write
            // throws.
            in.close();
            out.close();
        }
    }
}
