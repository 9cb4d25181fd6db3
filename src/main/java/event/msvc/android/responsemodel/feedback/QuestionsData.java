/*
 * One feedback question: its text, a type label, an int view value, the qqid key and its list of
 * OptionData choices. All values are read-only once Gson has filled them.
 */
package event.msvc.android.responsemodel.feedback;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import event.msvc.android.responsemodel.others.OptionData;
import java.util.List;

public class QuestionsData {

    @SerializedName("option_data")
    @Expose
    private List<OptionData> optionData;
    /**
     * The JSON key is "qqid" though the field and getter read qqId; PageDataList maps the same key
     * to a field named qqid.
     */
    @SerializedName("qqid")
    @Expose
    private int qqId;
    @SerializedName("question")
    @Expose
    private String question;
    /**
     * questionType is text while questionView is an int, so a missing question_view reads as 0.
     */
    @SerializedName("question_type")
    @Expose
    private String questionType;
    @SerializedName("question_view")
    @Expose
    private int questionView;

    public List<OptionData> getOptionData() {
        return optionData;
    }

    public int getQqId() {
        return qqId;
    }

    public String getQuestion() {
        return question;
    }

    public String getQuestionType() {
        return questionType;
    }

    public int getQuestionView() {
        return questionView;
    }
}
