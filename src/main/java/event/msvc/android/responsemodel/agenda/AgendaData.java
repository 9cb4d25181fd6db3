/*
 * One agenda entry filled by Gson. Being Serializable, it can be put in an Intent or Bundle extra.
 * A missing content_type leaves contentType at 0, and the other missing keys leave null.
 */
package event.msvc.android.responsemodel.agenda;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AgendaData implements Serializable {

    @SerializedName("content_type")
    @Expose
    private int contentType;
    @SerializedName("schedule")
    @Expose
    private String schedule;
    @SerializedName("time")
    @Expose
    private String time;
    @SerializedName("venue")
    @Expose
    private String venue;

    public int getContentType() {
        return contentType;
    }

    public String getSchedule() {
        return schedule;
    }

    public String getTime() {
        return time;
    }

    public String getVenue() {
        return venue;
    }
}
