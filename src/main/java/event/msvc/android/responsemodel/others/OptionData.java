/*
 * Gson model of one option with an id, name, value and rating. It implements Serializable so it
 * can be written with Java serialization, for example into an Intent extra.
 */
package event.msvc.android.responsemodel.others;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OptionData implements Serializable {

    @SerializedName("option_id")
    @Expose
    private String optionId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("value")
    @Expose
    private String value;
    @SerializedName("rating")
    @Expose
    private float rating;

    /**
     * The only setter: rating can be changed after parsing, while the other fields keep what Gson
     * read.
     */
    public void setRating(float rating) {
        this.rating = rating;
    }

    public String getOptionId() {
        return optionId;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public float getRating() {
        return rating;
    }
}
