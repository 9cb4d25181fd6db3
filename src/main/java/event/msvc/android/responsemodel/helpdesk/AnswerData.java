/*
 * One help-desk exchange: the question, the reply, a time string and is_answer as an int. A
 * missing is_answer reads 0, the same as a sent 0, and time is left as text for the caller to
 * parse.
 */
package event.msvc.android.responsemodel.helpdesk;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AnswerData {

    @SerializedName("is_answer")
    @Expose
    private int isAnswer;
    @SerializedName("question")
    @Expose
    private String question;
    @SerializedName("reply")
    @Expose
    private String reply;
    @SerializedName("time")
    @Expose
    private String time;

    public int getIsAnswer() {
        return isAnswer;
    }

    public String getQuestion() {
        return question;
    }

    public String getReply() {
        return reply;
    }

    public String getTime() {
        return time;
    }
}
