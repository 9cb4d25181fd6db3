/*
 * Gson shape of an event-list reply: a status flag, a code, a message and a "data" array parsed
 * into EventData entries. When "data" is missing, getEventDataList returns null rather than an
 * empty list, so a caller iterating it must check first.
 */
package event.msvc.android.responsemodel.event;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EventResponse {

    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("code")
    @Expose
    private int code;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private List<EventData> eventDataList;

    public boolean isStatus() {
        return status;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<EventData> getEventDataList() {
        return eventDataList;
    }
}
