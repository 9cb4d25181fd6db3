/*
 * Geofence reply: a status flag and a "data" array of GeoFenceData. Both are returned as parsed,
 * with null for a missing key.
 */
package event.msvc.android.responsemodel.geofences;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GeoFenceResponse {

    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("data")
    @Expose
    private List<GeoFenceData> data;

    public boolean isStatus() {
        return status;
    }

    public List<GeoFenceData> getData() {
        return data;
    }
}
