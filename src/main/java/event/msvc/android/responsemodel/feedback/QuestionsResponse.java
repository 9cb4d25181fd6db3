/*
 * Feedback questions reply: a status flag, a message and a "data" array of QuestionsData. It has
 * no code field, so Gson drops any code key the JSON carries.
 */
package event.msvc.android.responsemodel.feedback;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuestionsResponse {

    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private List<QuestionsData> questionsDataList;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<QuestionsData> getQuestionsDataList() {
        return questionsDataList;
    }
}
