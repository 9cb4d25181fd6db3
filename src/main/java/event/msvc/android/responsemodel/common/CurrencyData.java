/*
 * One currency option inside PageData's "currency_data" list: a rate and a label as text, plus
 * colors and a radius for its button. The rate stays a String, so any arithmetic on it needs the
 * caller to parse it first.
 */
package event.msvc.android.responsemodel.common;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CurrencyData {

    @SerializedName("rate")
    @Expose
    private String rate;
    @SerializedName("label")
    @Expose
    private String label;
    @SerializedName("bg_color")
    @Expose
    private String bgColor;
    /**
     * PageData and PageDataList keep border_radius as a String, but here it is an int, so a JSON
     * value with a fraction such as 2.5 makes Gson throw instead of parsing.
     */
    @SerializedName("border_radius")
    @Expose
    private int borderRadius;
    @SerializedName("selected_bg_color")
    @Expose
    private String selectedBgColor;

    public String getRate() {
        return rate;
    }

    public String getLabel() {
        return label;
    }

    public String getBgColor() {
        return bgColor;
    }

    public int getBorderRadius() {
        return borderRadius;
    }

    public String getSelectedBgColor() {
        return selectedBgColor;
    }
}
