/*
 * Generic status reply filled by Gson. Keys missing from the JSON leave status false, code 0 and
 * the strings null.
 */
package event.msvc.android.responsemodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GeneralResponse {

    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("code")
    @Expose
    private int code;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * data is declared as a String. A JSON object or array under this key makes conversion fail,
     * and ViewCallback then delivers null.
     */
    @SerializedName("data")
    @Expose
    private String data;

    public boolean isStatus() {
        return status;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}
