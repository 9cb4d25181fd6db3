/*
 * Makes Uris for new capture files and maps them back to absolute paths. Both directions use the
 * same per-type external files dir, so they agree. getPath hands picked content to FileUtils.
 */
package event.msvc.android.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Files for the camera and gallery pickers of PostFeedActivity. The camera writes into a file made
 * here in the app's external files dir; from Android 7 on it gets a content Uri for that file from
 * the FileProvider "<package>.fileprovider", older versions get a plain file Uri.
 */
public class FilesManager {

    public static String getPath(Context context, Uri uri) {
        return FileUtils.getPath(context, uri);
    }

    /** The path of the photo file behind a Uri made by getImageFile. */
    public static String convertImageFile(Uri uri, Context context) {
        // The last path segment of either kind of Uri made by newFileUri is the file name, so
        // joining it to the same dir rebuilds the path.
        return new File(dir(context, Environment.DIRECTORY_PICTURES), uri.getLastPathSegment()).getAbsolutePath();
    }

    /** The path of the video file behind a Uri made by getVideoFile. */
    public static String convertVideoFile(Uri uri, Context context) {
        return new File(dir(context, Environment.DIRECTORY_MOVIES), uri.getLastPathSegment()).getAbsolutePath();
    }

    /** A Uri for a new photo file, or null when external storage is not available. */
    public static Uri getImageFile(Context context) {
        // The current time in milliseconds keeps the name unique: IMG_ followed by that number,
        // then .jpg.
        return newFileUri(context, Environment.DIRECTORY_PICTURES, "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    /** A Uri for a new video file, or null when external storage is not available. */
    public static Uri getVideoFile(Context context) {
        return newFileUri(context, Environment.DIRECTORY_MOVIES, "VID_" + System.currentTimeMillis() + ".mp4");
    }

    private static File dir(Context context, String type) {
        return context.getExternalFilesDir(type);
    }

    private static Uri newFileUri(Context context, String type, String name) {
        File dir = dir(context, type);
        // getExternalFilesDir returns null when shared storage is not mounted.
        if (dir == null) {
            return null;
        }
        dir.mkdirs();
        File file = new File(dir, name);
        if (AppHelper.isAndroid7()) {
            // The authority must match a FileProvider declared by the app under that name, or
            // getUriForFile throws.
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }
}
