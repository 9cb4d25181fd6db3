/*
 * Gson model of the sign-in reply: each field is filled from the JSON key named in its
 * @SerializedName, and the getters only read those values back. Nothing here checks or changes
 * them.
 */
package event.msvc.android.responsemodel.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginResponse {

    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("event_id")
    @Expose
    private int eventId;
    @SerializedName("page_type")
    @Expose
    private String pageType;
    @SerializedName("pre_launcher_guidelines")
    @Expose
    private int preLauncherGuidelines;
    /**
     * Nested "data" object. Gson leaves it null when the reply has no such key, so callers check
     * it before use.
     */
    @SerializedName("data")
    @Expose
    private LoginData loginData;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public int getEventId() {
        return eventId;
    }

    public String getPageType() {
        return pageType;
    }

    /**
     * Returns the "pre_launcher_guidelines" value, which is 0 when the key is absent.
     */
    public int getPre_launcher_guidelines() {
        return preLauncherGuidelines;
    }

    public LoginData getLoginData() {
        return loginData;
    }
}
