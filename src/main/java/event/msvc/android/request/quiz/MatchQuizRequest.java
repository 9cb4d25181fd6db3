/*
 * Carries a match-quiz answer: user, event and tab ids, qqid, no_of_pair and three string lists,
 * with deviceType fixed at 1.
 */
package event.msvc.android.request.quiz;

import java.util.List;

public class MatchQuizRequest {

    private String token;
    private String mobile;
    private int uid;
    private String event_tab_id;
    private int event_id;
    private int deviceType = 1;
    int qqid;
    int no_of_pair;
    List<String> text;
    List<String> answer;
    List<String> user_matchpair;

    public MatchQuizRequest(String token, int uid, String mobile, int event_id, String event_tab_id, int qqid, int no_of_pair, List<String> text, List<String> answer, List<String> user_matchpair) {
        this.token = token;
        this.uid = uid;
        this.mobile = mobile;
        this.event_id = event_id;
        this.event_tab_id = event_tab_id;
        this.qqid = qqid;
        // no_of_pair is stored as given and is not checked against the sizes of the lists; lists
        // are kept by reference, not copied.
        this.no_of_pair = no_of_pair;
        this.text = text;
        this.answer = answer;
        this.user_matchpair = user_matchpair;
    }
}
