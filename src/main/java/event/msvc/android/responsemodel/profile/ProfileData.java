/*
 * Gson model of the "page_data" object inside ProfileResponse. It holds three colour strings for
 * buttons and borders exactly as the server sends them, and nothing here parses or checks their
 * format.
 */
package event.msvc.android.responsemodel.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfileData {

    @SerializedName("btn_bg_color")
    @Expose
    private String btnBgColor;
    @SerializedName("border_color")
    @Expose
    private String borderColor;
    @SerializedName("selected_btn_txt_color")
    @Expose
    private String selectedBtnTxtColor;

    public String getBtnBgColor() {
        return btnBgColor;
    }

    public String getBorderColor() {
        return borderColor;
    }

    public String getSelectedBtnTxtColor() {
        return selectedBtnTxtColor;
    }
}
