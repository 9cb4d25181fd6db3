/*
 * Home screen reply: status, code and message, then the "data" rows as PageDataList, a single
 * home_page item, bottom_data, notification_data and a welcome_tab int. The home page and
 * notification entries reuse PageDataList, so they carry the same wide set of fields, and most of
 * those stay null.
 */
package event.msvc.android.responsemodel.home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomePageResponse {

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
    private List<PageDataList> pageDataLists;
    /**
     * home_page and notification_data are single objects, not arrays, so a JSON array under either
     * key makes Gson throw.
     */
    @SerializedName("home_page")
    @Expose
    private PageDataList homePageData;
    @SerializedName("bottom_data")
    @Expose
    private BottomData bottomData;
    @SerializedName("notification_data")
    @Expose
    private PageDataList notificationData;
    /**
     * An int, so an absent welcome_tab reads 0 and can't be told apart from a sent 0.
     */
    @SerializedName("welcome_tab")
    @Expose
    private int welcomeTab;

    public boolean isStatus() {
        return status;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<PageDataList> getPageDataLists() {
        return pageDataLists;
    }

    public PageDataList getHomePageData() {
        return homePageData;
    }

    public BottomData getBottomData() {
        return bottomData;
    }

    public PageDataList getNotificationData() {
        return notificationData;
    }

    public int getWelcomeTab() {
        return welcomeTab;
    }
}
