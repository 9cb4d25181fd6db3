/*
 * Outer reply for one page: status, code and message, beside a page-level color, an image_list of
 * strings and the page_data body parsed into PageData. This color and PageData's own color come
 * from separate keys, and neither falls back to the other.
 */
package event.msvc.android.responsemodel.common;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PageDataResponse {

    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("code")
    @Expose
    private int code;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("color")
    @Expose
    private String color;
    @SerializedName("image_list")
    @Expose
    private List<String> imageList;
    /**
     * Null when the reply has no page_data key, so a chained call such as getPageData().getHtml()
     * needs a check first.
     */
    @SerializedName("page_data")
    @Expose
    private PageData pageData;

    public boolean isStatus() {
        return status;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getColor() {
        return color;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public PageData getPageData() {
        return pageData;
    }
}
