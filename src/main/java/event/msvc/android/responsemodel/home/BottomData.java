/*
 * Holds the entries found under the JSON key "list"; the Expose mark matters only when Gson is set
 * to skip fields lacking it.
 */
package event.msvc.android.responsemodel.home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BottomData {

    @SerializedName("list")
    @Expose
    private List<PageDataList> bottomDataList;

    public List<PageDataList> getBottomDataList() {
        return bottomDataList;
    }

    public void setBottomDataList(List<PageDataList> bottomDataList) {
        this.bottomDataList = bottomDataList;
    }
}
