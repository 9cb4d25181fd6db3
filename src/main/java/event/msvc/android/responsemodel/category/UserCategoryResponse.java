/*
 * Gson target for a category call's reply: a status flag, a numeric code, a message and a "data"
 * array mapped to CategoryData items. Each getter returns the parsed field as it is, and keys
 * missing from the JSON leave false, 0 or null.
 */
package event.msvc.android.responsemodel.category;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserCategoryResponse {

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
    private List<CategoryData> categoryDataList;

    public boolean isStatus() {
        return status;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<CategoryData> getCategoryDataList() {
        return categoryDataList;
    }
}
