/*
 * One comment entry, filled either by Gson from the "comment", "member_name" and "user_image" keys
 * or by hand through the setters.
 */
package event.msvc.android.responsemodel.comment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Comments {

    @SerializedName("comment")
    @Expose
    private String comment;
    @SerializedName("member_name")
    @Expose
    private String memberName;
    @SerializedName("user_image")
    @Expose
    private String userImage;

    /**
     * The setters let code build or change an entry without any JSON; none of them checks for null
     * or empty text.
     */
    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getComment() {
        return comment;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getUserImage() {
        return userImage;
    }
}
