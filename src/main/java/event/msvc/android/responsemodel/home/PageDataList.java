/*
 * One Gson type that holds an entry for many screens: keys for tabs and buttons, headers, feed
 * posts, notifications, speakers, schedules, venues, filters, questions and box layouts all land
 * here. A reply fills only the keys its entry sends, so any instance has most fields null, 0 or
 * 0.0f, and nothing here checks which group of fields is filled. Instances come from Gson through
 * the no-argument constructor or from the feed constructor. After creation only the comment count
 * can change. Because the class implements Serializable, writing an instance also writes its
 * nested OptionData and BoxData values.
 */
package event.msvc.android.responsemodel.home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import event.msvc.android.responsemodel.arrangebox.BoxData;
import event.msvc.android.responsemodel.others.OptionData;
import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape; adding or
 * changing a field makes earlier serialized instances unreadable by the new class.
 */
public class PageDataList implements Serializable {

    /**
     * event_tab_id is a String even though it may hold digits: a JSON number such as 12 arrives as
     * "12".
     */
    @SerializedName("event_tab_id")
    @Expose
    private String eventTabId;
    /**
     * pageType and contentType are free text with no fixed set in this class. A missing key gives
     * null, so comparisons should start from a constant string, as in "x".equals(pageType), rather
     * than pageType.equals(...).
     */
    @SerializedName("page_type")
    @Expose
    private String pageType;
    @SerializedName("content_type")
    @Expose
    private String contentType;
    @SerializedName("btn_id")
    @Expose
    private String btnId;
    /**
     * layout_type reads 0 when absent.
     */
    @SerializedName("layout_type")
    @Expose
    private int layoutType;
    @SerializedName("label")
    @Expose
    private String label;
    /**
     * label_visible is a String while header_visible is an int, so one visibility flag is compared
     * as text and the other as a number.
     */
    @SerializedName("label_visible")
    @Expose
    private String labelVisible;
    @SerializedName("image")
    @Expose
    private String image;
    /**
     * height and width are text, so sizing code has to parse them; a missing key gives null, which
     * Integer.parseInt rejects with NumberFormatException.
     */
    @SerializedName("height")
    @Expose
    private String height;
    @SerializedName("width")
    @Expose
    private String width;
    @SerializedName("bg_color")
    @Expose
    private String bgColor;
    @SerializedName("bg_image")
    @Expose
    private String bgImage;
    @SerializedName("color")
    @Expose
    private String color;
    @SerializedName("border_color")
    @Expose
    private String borderColor;
    /**
     * border_radius is also text here, as in PageData.
     */
    @SerializedName("border_radius")
    @Expose
    private String borderRadius;
    @SerializedName("btn_color")
    @Expose
    private String btnColor;
    @SerializedName("btn_bg_color")
    @Expose
    private String btnBgColor;
    @SerializedName("selected_btn_bg_color")
    @Expose
    private String selectedBtnBgColor;
    /**
     * The key selected_btn_txt_color maps to selectedBtnTextColor here but to selectedBtnTxtColor
     * in PageData, so the getter names differ between the two types.
     */
    @SerializedName("selected_btn_txt_color")
    @Expose
    private String selectedBtnTextColor;
    @SerializedName("extra_btn_bg_color")
    @Expose
    private String extraBtnBgColor;
    @SerializedName("extra_btn_text_color")
    @Expose
    private String extraBtnTextColor;
    @SerializedName("header_color")
    @Expose
    private String headerColor;
    @SerializedName("header_bg_color")
    @Expose
    private String headerBgColor;
    /**
     * header_height is text too, needing the same parsing as height and width.
     */
    @SerializedName("header_height")
    @Expose
    private String headerHeight;
    @SerializedName("header_image")
    @Expose
    private String headerImage;
    /**
     * header_visible is an int and reads 0 when absent.
     */
    @SerializedName("header_visible")
    @Expose
    private int headerVisible;
    @SerializedName("sub_heading")
    @Expose
    private String subHeading;
    @SerializedName("sub_heading_color")
    @Expose
    private String subHeadingColor;
    /**
     * A float, so a size such as 14.5 keeps its fraction; an absent key reads 0.0f.
     */
    @SerializedName("sub_heading_font_size")
    @Expose
    private float subHeadingFontSize;
    @SerializedName("placeholder")
    @Expose
    private String placeholder;
    /**
     * grid_count and slider_view are ints that default to 0.
     */
    @SerializedName("grid_count")
    @Expose
    private int gridCount;
    @SerializedName("slider_view")
    @Expose
    private int sliderView;
    /**
     * prompt is an int flag paired with the promptMessage text; without a prompt key they read 0
     * and null.
     */
    @SerializedName("prompt")
    @Expose
    private int prompt;
    @SerializedName("prompt_message")
    @Expose
    private String promptMessage;
    /**
     * type and notification_type are separate int keys, and the feed constructor sets only type.
     */
    @SerializedName("type")
    @Expose
    private int type;
    @SerializedName("post_id")
    @Expose
    private int postId;
    @SerializedName("asked_by")
    @Expose
    private String askedBy;
    @SerializedName("user_image")
    @Expose
    private String userImage;
    @SerializedName("filename")
    @Expose
    private String filename;
    @SerializedName("thumbnail")
    @Expose
    private String thumbnail;
    @SerializedName("feed_title")
    @Expose
    private String feedTitle;
    /**
     * is_like, likes and comments are ints. The feed constructor takes all three, but only
     * comments has a setter.
     */
    @SerializedName("is_like")
    @Expose
    private int isLike;
    @SerializedName("likes")
    @Expose
    private int likes;
    @SerializedName("comments")
    @Expose
    private int comments;
    @SerializedName("notification_type")
    @Expose
    private int notificationType;
    @SerializedName("notification_title")
    @Expose
    private String notificationTitle;
    /**
     * The notification title, text, image and video are independent strings; any of them may be
     * null on an entry that carries the others.
     */
    @SerializedName("notification")
    @Expose
    private String notification;
    @SerializedName("notification_image")
    @Expose
    private String notificationImage;
    @SerializedName("notification_video")
    @Expose
    private String notificationVideo;
    /**
     * Dates and times arrive as separate strings (date, schedule_date, month, day, time). Nothing
     * here parses them or checks them against each other.
     */
    @SerializedName("date")
    @Expose
    private String date;
    /**
     * Speaker keys are plain strings and read null on entries that aren't speakers.
     */
    @SerializedName("speaker_name")
    @Expose
    private String speakerName;
    @SerializedName("speaker_img")
    @Expose
    private String speakerImg;
    @SerializedName("about_speaker")
    @Expose
    private String aboutSpeaker;
    @SerializedName("speaker_url")
    @Expose
    private String speakerUrl;
    /**
     * is_round and is_click are int flags with 0 both for a sent 0 and for a missing key.
     */
    @SerializedName("is_round")
    @Expose
    private int isRound;
    @SerializedName("is_click")
    @Expose
    private int isClick;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("company_name")
    @Expose
    private String companyName;
    @SerializedName("designation")
    @Expose
    private String designation;
    @SerializedName("schedule_title")
    @Expose
    private String scheduleTitle;
    @SerializedName("schedule_date")
    @Expose
    private String scheduleDate;
    @SerializedName("month")
    @Expose
    private String month;
    @SerializedName("day")
    @Expose
    private String day;
    @SerializedName("time")
    @Expose
    private String time;
    @SerializedName("venue")
    @Expose
    private String venue;
    /**
     * address and address_label are kept apart, so a label may exist without an address or the
     * other way round.
     */
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("address_label")
    @Expose
    private String addressLabel;
    /**
     * Coordinates arrive as text; turning them into a position needs Double.parseDouble, which
     * throws on null or on non-numeric text.
     */
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("longitude")
    @Expose
    private String longitude;
    @SerializedName("album_id")
    @Expose
    private String albumId;
    @SerializedName("filter_name")
    @Expose
    private String filterName;
    @SerializedName("filter_img")
    @Expose
    private String filterImg;
    @SerializedName("udid")
    @Expose
    private String udid;
    /**
     * qid is text while qqid below is an int; they are different keys, and nothing here links
     * them.
     */
    @SerializedName("qid")
    @Expose
    private String qid;
    @SerializedName("question")
    @Expose
    private String question;
    @SerializedName("ques_name")
    @Expose
    private String quesName;
    /**
     * The same option_data shape that QuestionsData uses; null when the entry has no options.
     */
    @SerializedName("option_data")
    @Expose
    private List<OptionData> optionData;
    @SerializedName("qqid")
    @Expose
    private int qqid;
    /**
     * no_of_pair arrives separately from the txtQuestion and answer lists, and nothing here checks
     * their sizes. With noOfPair 3 and a two-item answer list, answer.get(2) throws
     * IndexOutOfBoundsException, so index by each list's own size.
     */
    @SerializedName("no_of_pair")
    @Expose
    private int noOfPair;
    @SerializedName("txt_question")
    @Expose
    private List<String> txtQuestion;
    @SerializedName("answer")
    @Expose
    private List<String> answer;
    /**
     * Three fixed BoxData slots rather than a list; each is null when its key is absent, and each
     * non-null one must be Serializable, or writing this object throws NotSerializableException.
     */
    @SerializedName("box_data_first")
    @Expose
    private BoxData boxDataFirst;
    @SerializedName("box_data_second")
    @Expose
    private BoxData boxDataSecond;
    @SerializedName("box_data_third")
    @Expose
    private BoxData boxDataThird;

    /**
     * Declared because the feed constructor below removes Java's implicit default constructor.
     * Gson creates instances through this one, and every field keeps its default until Gson sets
     * the keys present.
     */
    public PageDataList() {
    }

    /**
     * A feed item, rebuilt by FeedActivity after a like.
     */
    public PageDataList(String eventTabId, int type, String askedBy, String userImage, int postId, String filename,
                        String thumbnail, String feedTitle, int isLike, int likes, int comments) {
        // Only the eleven feed fields are set, so on a rebuilt item getters such as getPageType or
        // getLabel return null, and ints such as getLayoutType return 0.
        this.eventTabId = eventTabId;
        this.type = type;
        this.askedBy = askedBy;
        this.userImage = userImage;
        this.postId = postId;
        this.filename = filename;
        this.thumbnail = thumbnail;
        this.feedTitle = feedTitle;
        this.isLike = isLike;
        this.likes = likes;
        this.comments = comments;
    }

    /**
     * The only mutator: the comment count changes in place, for example from 4 to 5, while likes
     * and isLike have no setters and need a new object.
     */
    public void setComments(int comments) {
        this.comments = comments;
    }

    public String getEventTabId() {
        return eventTabId;
    }

    public String getPageType() {
        return pageType;
    }

    public String getContentType() {
        return contentType;
    }

    public String getBtnId() {
        return btnId;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public String getLabel() {
        return label;
    }

    public String getLabelVisible() {
        return labelVisible;
    }

    public String getImage() {
        return image;
    }

    public String getHeight() {
        return height;
    }

    public String getWidth() {
        return width;
    }

    public String getBgColor() {
        return bgColor;
    }

    public String getBgImage() {
        return bgImage;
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

    public String getBtnColor() {
        return btnColor;
    }

    public String getBtnBgColor() {
        return btnBgColor;
    }

    public String getSelectedBtnBgColor() {
        return selectedBtnBgColor;
    }

    public String getSelectedBtnTextColor() {
        return selectedBtnTextColor;
    }

    public String getExtraBtnBgColor() {
        return extraBtnBgColor;
    }

    public String getExtraBtnTextColor() {
        return extraBtnTextColor;
    }

    public String getHeaderColor() {
        return headerColor;
    }

    public String getHeaderBgColor() {
        return headerBgColor;
    }

    public String getHeaderHeight() {
        return headerHeight;
    }

    public String getHeaderImage() {
        return headerImage;
    }

    public int getHeaderVisible() {
        return headerVisible;
    }

    public String getSubHeading() {
        return subHeading;
    }

    public String getSubHeadingColor() {
        return subHeadingColor;
    }

    public float getSubHeadingFontSize() {
        return subHeadingFontSize;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public int getGridCount() {
        return gridCount;
    }

    public int getSliderView() {
        return sliderView;
    }

    public int getPrompt() {
        return prompt;
    }

    public String getPromptMessage() {
        return promptMessage;
    }

    public int getType() {
        return type;
    }

    public int getPostId() {
        return postId;
    }

    public String getAskedBy() {
        return askedBy;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getFilename() {
        return filename;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getFeedTitle() {
        return feedTitle;
    }

    /**
     * Returns the raw int; nothing here maps it to a boolean, so callers compare numbers.
     */
    public int getIsLike() {
        return isLike;
    }

    public int getLikes() {
        return likes;
    }

    public int getComments() {
        return comments;
    }

    public int getNotificationType() {
        return notificationType;
    }

    public String getNotificationTitle() {
        return notificationTitle;
    }

    public String getNotification() {
        return notification;
    }

    public String getNotificationImage() {
        return notificationImage;
    }

    public String getNotificationVideo() {
        return notificationVideo;
    }

    public String getDate() {
        return date;
    }

    public String getSpeakerName() {
        return speakerName;
    }

    public String getSpeakerImg() {
        return speakerImg;
    }

    public String getAboutSpeaker() {
        return aboutSpeaker;
    }

    public String getSpeakerUrl() {
        return speakerUrl;
    }

    public int getIsRound() {
        return isRound;
    }

    public int getIsClick() {
        return isClick;
    }

    public String getName() {
        return name;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getDesignation() {
        return designation;
    }

    public String getScheduleTitle() {
        return scheduleTitle;
    }

    public String getScheduleDate() {
        return scheduleDate;
    }

    public String getMonth() {
        return month;
    }

    public String getDay() {
        return day;
    }

    public String getTime() {
        return time;
    }

    public String getVenue() {
        return venue;
    }

    public String getAddress() {
        return address;
    }

    public String getAddressLabel() {
        return addressLabel;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getAlbumId() {
        return albumId;
    }

    public String getFilterName() {
        return filterName;
    }

    public String getFilterImg() {
        return filterImg;
    }

    public String getUdid() {
        return udid;
    }

    public String getQid() {
        return qid;
    }

    public String getQuestion() {
        return question;
    }

    public String getQuesName() {
        return quesName;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes to it show in this object.
     */
    public List<OptionData> getOptionData() {
        return optionData;
    }

    public int getQqid() {
        return qqid;
    }

    public int getNoOfPair() {
        return noOfPair;
    }

    /**
     * Like getAnswer, this returns the stored list or null, with no size tied to getNoOfPair.
     */
    public List<String> getTxtQuestion() {
        return txtQuestion;
    }

    public List<String> getAnswer() {
        return answer;
    }

    public BoxData getBoxDataFirst() {
        return boxDataFirst;
    }

    public BoxData getBoxDataSecond() {
        return boxDataSecond;
    }

    public BoxData getBoxDataThird() {
        return boxDataThird;
    }
}
