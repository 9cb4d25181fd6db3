/*
 * Holds the "comments" array of a comment reply as Comments items; the list is null, not empty,
 * when the key is absent.
 */
package event.msvc.android.responsemodel.comment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommentData {

    @SerializedName("comments")
    @Expose
    private List<Comments> commentList;

    public List<Comments> getCommentList() {
        return commentList;
    }
}
