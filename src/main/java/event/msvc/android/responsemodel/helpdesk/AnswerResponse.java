/*
 * Help-desk reply wrapper: a status flag and the "data" array as AnswerData items, null when the
 * key is absent.
 */
package event.msvc.android.responsemodel.helpdesk;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AnswerResponse {

    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("data")
    @Expose
    private List<AnswerData> answerData;

    public boolean isStatus() {
        return status;
    }

    public List<AnswerData> getAnswerData() {
        return answerData;
    }
}
