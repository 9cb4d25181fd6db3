/*
 * Body of a single page reply, shared by many kinds of page: one object carries listing rows,
 * colors, HTML or URL content, an image slider, galleries, world clocks, currency options and
 * feedback flags. Gson fills only the keys a given page sends, so on any page most fields stay
 * null or 0, and callers must read just the ones that page uses. Nested lists reuse PageDataList
 * for rows, GridGalleryData for galleries, and WorldClock and CurrencyData for their widgets. No
 * getter copies or guards its value.
 */
package event.msvc.android.responsemodel.common;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import event.msvc.android.responsemodel.gallery.GridGalleryData;
import event.msvc.android.responsemodel.home.PageDataList;
import event.msvc.android.responsemodel.others.WorldClock;
import java.util.List;

public class PageData {

    /**
     * Rows use the same PageDataList type as the home reply, so a row exposes the same fields
     * whichever reply carried it.
     */
    @SerializedName("listings")
    @Expose
    private List<PageDataList> listings;
    @SerializedName("color")
    @Expose
    private String color;
    @SerializedName("border_color")
    @Expose
    private String borderColor;
    /**
     * border_radius is text here: a JSON number such as 8 arrives as the String "8", while
     * CurrencyData maps the same key to an int.
     */
    @SerializedName("border_radius")
    @Expose
    private String borderRadius;
    @SerializedName("btn_bg_color")
    @Expose
    private String btnBgColor;
    @SerializedName("btn_color")
    @Expose
    private String btnColor;
    /**
     * The key says "text", but the getter is spelled getExtraBtnTextcolor with a lower-case c,
     * unlike getExtraBtnTextColor in PageDataList.
     */
    @SerializedName("extra_btn_text_color")
    @Expose
    private String extraBtnTextcolor;
    @SerializedName("extra_btn_bg_color")
    @Expose
    private String extraBtnBgColor;
    @SerializedName("selected_btn_txt_color")
    @Expose
    private String selectedBtnTxtColor;
    @SerializedName("selected_btn_bg_color")
    @Expose
    private String selectedBtnBgColor;
    @SerializedName("sub_heading")
    @Expose
    private String subHeading;
    @SerializedName("sub_heading_color")
    @Expose
    private String subHeadingColor;
    /**
     * Kept as an int, so an absent key and an explicit 0 read the same.
     */
    @SerializedName("agenda_date_visible")
    @Expose
    private int agendaDateVisible;
    /**
     * Null rather than empty when the page sends no currency_data, so callers must check before
     * iterating.
     */
    @SerializedName("currency_data")
    @Expose
    private List<CurrencyData> currencyDataList;
    @SerializedName("html")
    @Expose
    private String html;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("si_image")
    @Expose
    private String siImage;
    @SerializedName("placeholder")
    @Expose
    private String placeholder;
    @SerializedName("si_video_thumbnail")
    @Expose
    private String siVideoThumbnail;
    @SerializedName("open_feedback")
    @Expose
    private int openFeedback;
    @SerializedName("notepad_text")
    @Expose
    private String notepadText;
    @SerializedName("current_country")
    @Expose
    private String currentCountry;
    @SerializedName("top")
    @Expose
    private String top;
    @SerializedName("video_url")
    @Expose
    private String videoUrl;
    /**
     * Image addresses as plain strings; the list is null when the page sends no slider.
     */
    @SerializedName("slider_images")
    @Expose
    private List<String> sliderImages;
    @SerializedName("label")
    @Expose
    private String label;
    /**
     * more and slider_view are int flags that read 0 when absent.
     */
    @SerializedName("more")
    @Expose
    private int more;
    @SerializedName("slider_view")
    @Expose
    private int sliderView;
    /**
     * Both gallery keys map to GridGalleryData. The video list has its own key, so a page can send
     * either list, both or neither.
     */
    @SerializedName("grid_gallery")
    @Expose
    private List<GridGalleryData> gridGalleryDataListing;
    @SerializedName("grid_gallery_video")
    @Expose
    private List<GridGalleryData> gridGalleryVideoDataListing;
    @SerializedName("world_clocks")
    @Expose
    private List<WorldClock> worldClocks;
    /**
     * grid_count reads 0 when absent, so any column count or division built from it has to handle
     * zero.
     */
    @SerializedName("grid_count")
    @Expose
    private int gridCount;

    public List<PageDataList> getListings() {
        return listings;
    }

    public String getColor() {
        return color;
    }

    public String getBorderColor() {
        return borderColor;
    }

    public String getBorderRadius() {
        return borderRadius;
    }

    public String getBtnBgColor() {
        return btnBgColor;
    }

    public String getBtnColor() {
        return btnColor;
    }

    public String getExtraBtnTextcolor() {
        return extraBtnTextcolor;
    }

    public String getExtraBtnBgColor() {
        return extraBtnBgColor;
    }

    public String getSelectedBtnTxtColor() {
        return selectedBtnTxtColor;
    }

    public String getSelectedBtnBgColor() {
        return selectedBtnBgColor;
    }

    public String getSubHeading() {
        return subHeading;
    }

    public String getSubHeadingColor() {
        return subHeadingColor;
    }

    public int getAgendaDateVisible() {
        return agendaDateVisible;
    }

    public List<CurrencyData> getCurrencyDataList() {
        return currencyDataList;
    }

    public String getHtml() {
        return html;
    }

    public String getUrl() {
        return url;
    }

    public String getSiImage() {
        return siImage;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public String getSiVideoThumbnail() {
        return siVideoThumbnail;
    }

    public int getOpenFeedback() {
        return openFeedback;
    }

    public String getNotepadText() {
        return notepadText;
    }

    public String getCurrentCountry() {
        return currentCountry;
    }

    public String getTop() {
        return top;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public List<String> getSliderImages() {
        return sliderImages;
    }

    public String getLabel() {
        return label;
    }

    public int getMore() {
        return more;
    }

    public int getSliderView() {
        return sliderView;
    }

    public List<GridGalleryData> getGridGalleryDataListing() {
        return gridGalleryDataListing;
    }

    public List<GridGalleryData> getGridGalleryVideoDataListing() {
        return gridGalleryVideoDataListing;
    }

    public List<WorldClock> getWorldClocks() {
        return worldClocks;
    }

    public int getGridCount() {
        return gridCount;
    }
}
