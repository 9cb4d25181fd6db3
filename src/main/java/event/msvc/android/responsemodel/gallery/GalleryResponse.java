/*
 * Gallery reply with status, code and message plus two lists, "images" and "videos", both parsed
 * into GalleryData. Each list is null when its key is absent, so a reply that sends only images
 * leaves getVideos() null rather than empty.
 */
package event.msvc.android.responsemodel.gallery;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GalleryResponse {

    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("code")
    @Expose
    private int code;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("images")
    @Expose
    private List<GalleryData> images;
    @SerializedName("videos")
    @Expose
    private List<GalleryData> videos;

    public boolean isStatus() {
        return status;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<GalleryData> getImages() {
        return images;
    }

    public List<GalleryData> getVideos() {
        return videos;
    }
}
