/*
 * Gson model of one speaker entry: a name, image, company and designation, a round-image flag and
 * an optional button. Every getter returns the parsed value unchanged, so absent string keys come
 * back null and absent ints come back 0.
 */
package event.msvc.android.responsemodel.speakers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SpeakerData {

    @SerializedName("speaker_name")
    @Expose
    private String speakerName;
    @SerializedName("speaker_img")
    @Expose
    private String speakerImg;
    @SerializedName("company_name")
    @Expose
    private String companyName;
    @SerializedName("designation")
    @Expose
    private String designation;
    /**
     * Kept as the raw int the server sends. This class never turns it into a boolean, so callers
     * compare the number themselves.
     */
    @SerializedName("is_round")
    @Expose
    private int isRound;
    @SerializedName("button_label")
    @Expose
    private String buttonLabel;
    @SerializedName("button_url")
    @Expose
    private String buttonUrl;

    public String getSpeakerName() {
        return speakerName;
    }

    public String getSpeakerImg() {
        return speakerImg;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getDesignation() {
        return designation;
    }

    public int getIsRound() {
        return isRound;
    }

    /**
     * The getter names keep the underscore form while the fields are camel case. Both getters read
     * the button_label and button_url keys.
     */
    public String getButton_label() {
        return buttonLabel;
    }

    public String getButton_url() {
        return buttonUrl;
    }
}
