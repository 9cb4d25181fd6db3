/*
 * Copies a chosen video into a videos folder under the app's files directory and returns the
 * copy's path, without re-encoding it. getInstance creates one shared instance on first use and
 * every caller gets that instance. The instance holds no state, so convertVideo's result depends
 * only on its arguments and on the file system.
 */
package event.msvc.android.utils.video;

import android.content.Context;

import event.msvc.android.utils.AppHelper;
import event.msvc.android.utils.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Prepares a picked or recorded video for upload. There is no video codec library in this project,
 * so nothing is re-encoded: convertVideo copies the file into the app's files dir and returns the
 * copy's path, which PostFeedActivity then uploads in place of the original.
 */
public class MediaController {

    /**
     * Set only inside getInstance, which holds the class lock, so two threads cannot each create
     * an instance.
     */
    private static MediaController instance;

    private MediaController() {
    }

    public static synchronized MediaController getInstance() {
        if (instance == null) {
            instance = new MediaController();
        }
        return instance;
    }

    /**
     * Copies the video at path to files/videos/ and returns the copy's path, or null when it could
     * not be copied (the caller then keeps the original path). Runs on a background thread.
     */
    public String convertVideo(String path, Context context) {
        if (path == null) {
            return null;
        }
        File source = new File(path);
        File dir = new File(context.getFilesDir(), "videos");
        // The result of mkdirs is not checked; if the folder is still missing, opening the target
        // throws and the method returns null.
        dir.mkdirs();
        // The copy keeps the source's file name, so a later video with the same name replaces the
        // earlier copy, because FileOutputStream truncates an existing file.
        File target = new File(dir, source.getName());
        try {
            FileUtils.copy(new FileInputStream(source), new FileOutputStream(target));
            return target.getAbsolutePath();
        } catch (IOException e) {
            AppHelper.LogCat("video copy failed: " + e.getMessage());
            return null;
        }
    }
}
