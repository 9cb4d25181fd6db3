/*
 * Pairs a qid with its rate, both held as strings and read back through the getters.
 */
package event.msvc.android.request;

public class QuestionsRating {

    private String qid;
    private String rate;

    public QuestionsRating(String qid, String rate) {
        this.qid = qid;
        this.rate = rate;
    }

    public String getQid() {
        return qid;
    }

    public String getRate() {
        return rate;
    }
}
