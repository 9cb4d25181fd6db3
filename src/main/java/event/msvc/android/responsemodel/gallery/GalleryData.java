/*
 * One gallery item: the file's name and a thumbnail, both as strings. The same type serves both
 * the image list and the video list in GalleryResponse.
 */
package event.msvc.android.responsemodel.gallery;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GalleryData {

    @SerializedName("file_name")
    @Expose
    private String fileName;
    @SerializedName("thumbnail")
    @Expose
    private String thumbnail;

    public String getFileName() {
        return fileName;
    }

    public String getThumbnail() {
        return thumbnail;
    }
}
