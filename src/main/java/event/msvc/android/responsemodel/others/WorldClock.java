/*
 * Gson model that pairs a country with its "time_zone" string. Both getters return the parsed
 * values unchanged, or null when a key was absent.
 */
package event.msvc.android.responsemodel.others;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WorldClock {

    @SerializedName("country")
    @Expose
    private String country;
    @SerializedName("time_zone")
    @Expose
    private String timeZone;

    public String getCountry() {
        return country;
    }

    public String getTimeZone() {
        return timeZone;
    }
}
