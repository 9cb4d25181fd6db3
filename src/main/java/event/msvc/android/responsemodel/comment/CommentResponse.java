/*
 * Top-level Gson shape for a comment fetch: a status flag plus a "data" object, so callers reach
 * the items through getCommentData().getCommentList().
 */
package event.msvc.android.responsemodel.comment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommentResponse {

    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("data")
    @Expose
    private CommentData commentData;

    public boolean isStatus() {
        return status;
    }

    public CommentData getCommentData() {
        return commentData;
    }
}
