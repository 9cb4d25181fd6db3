/*
 * Agenda screen payload: the listings plus a set of colour strings and agenda_date_visible, all
 * kept exactly as the JSON gives them. Nothing here parses or checks them, so a missing key
 * reaches the caller as null.
 */
package event.msvc.android.responsemodel.agenda;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AgendaPageData {

    /**
     * listings is null when the key is absent, so callers must check it before reading the date,
     * title or agenda lists.
     */
    @SerializedName("listings")
    @Expose
    private AgendaListings listings;
    @SerializedName("btn_color")
    @Expose
    private String btnColor;
    @SerializedName("btn_bg_color")
    @Expose
    private String btnBgColor;
    @SerializedName("color")
    @Expose
    private String color;
    @SerializedName("extra_btn_text_color")
    @Expose
    private String extraBtnTextColor;
    @SerializedName("selected_btn_bg_color")
    @Expose
    private String selectedBtnBgColor;
    @SerializedName("selected_btn_txt_color")
    @Expose
    private String selectedBtnTxtColor;
    @SerializedName("border_color")
    @Expose
    private String borderColor;
    /**
     * Held as a String rather than a boolean; the server's value is passed through unchanged.
     */
    @SerializedName("agenda_date_visible")
    @Expose
    private String agendaDateVisible;

    public AgendaListings getListings() {
        return listings;
    }

    public String getBtnColor() {
        return btnColor;
    }

    public String getBtnBgColor() {
        return btnBgColor;
    }

    public String getColor() {
        return color;
    }

    public String getExtraBtnTextColor() {
        return extraBtnTextColor;
    }

    public String getSelectedBtnBgColor() {
        return selectedBtnBgColor;
    }

    public String getSelectedBtnTxtColor() {
        return selectedBtnTxtColor;
    }

    public String getBorderColor() {
        return borderColor;
    }

    public String getAgendaDateVisible() {
        return agendaDateVisible;
    }
}
