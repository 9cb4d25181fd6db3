/*
 * One headed group of a grid gallery: a heading and gallery_data as a list of Integer. A JSON
 * entry with a fraction, such as 1.5, makes Gson throw for the whole reply.
 */
package event.msvc.android.responsemodel.gallery;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GridGalleryData {

    @SerializedName("heading")
    @Expose
    private String heading;
    @SerializedName("gallery_data")
    @Expose
    private List<Integer> galleryDataList;

    public String getHeading() {
        return heading;
    }

    public List<Integer> getGalleryDataList() {
        return galleryDataList;
    }
}
