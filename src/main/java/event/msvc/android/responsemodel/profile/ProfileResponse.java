/*
 * Gson model of the profile reply: a status flag, a numeric code and the nested page_data colours
 * read through getProfileData. getProfileData returns null when that key is missing.
 */
package event.msvc.android.responsemodel.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfileResponse {

    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("code")
    @Expose
    private int code;
    @SerializedName("page_data")
    @Expose
    private ProfileData profileData;

    public boolean isStatus() {
        return status;
    }

    public int getCode() {
        return code;
    }

    public ProfileData getProfileData() {
        return profileData;
    }
}
