/*
 * One event entry from EventResponse's "data" array: a numeric id, a name and an image. Because id
 * is an int, a missing key reads as 0.
 */
package event.msvc.android.responsemodel.event;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EventData {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("image")
    @Expose
    private String image;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
