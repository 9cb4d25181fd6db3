/*
 * Top-level agenda reply. A missing page_data leaves getPageData null even when status is true.
 */
package event.msvc.android.responsemodel.agenda;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AgendaResponse {

    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("code")
    @Expose
    private int code;
    @SerializedName("page_data")
    @Expose
    private AgendaPageData pageData;

    public boolean isStatus() {
        return status;
    }

    public int getCode() {
        return code;
    }

    public AgendaPageData getPageData() {
        return pageData;
    }
}
