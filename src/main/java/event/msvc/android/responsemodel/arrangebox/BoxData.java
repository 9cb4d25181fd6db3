/*
 * A background colour string and an option list. Gson builds the list as an ArrayList, which is
 * itself Serializable, so the whole object can be serialized.
 */
package event.msvc.android.responsemodel.arrangebox;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BoxData implements Serializable {

    @SerializedName("bg_color")
    @Expose
    private String bgColor;
    @SerializedName("option_list")
    @Expose
    private List<String> optionList;

    public String getBgColor() {
        return bgColor;
    }

    public List<String> getOptionList() {
        return optionList;
    }
}
