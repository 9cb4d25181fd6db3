/*
 * Carries one arrange-box quiz answer: user, event and tab ids, qqid, three user lists and three
 * other lists, all given to the constructor, with deviceType fixed at 1.
 */
package event.msvc.android.request.quiz;

import java.util.List;

public class ArrangeBoxQuizRequest {

    private String token;
    private String mobile;
    private int uid;
    private String event_tab_id;
    private int event_id;
    private int deviceType = 1;
    int qqid;
    List<String> user_first;
    List<String> user_second;
    List<String> user_third;
    List<String> first;
    List<String> second;
    List<String> third;




    public ArrangeBoxQuizRequest(String token, int uid, String mobile, int event_id, String event_tab_id, int qqid, List<String> user_first, List<String> user_second, List<String> user_third, List<String> first, List<String> second, List<String> third) {
        this.token = token;
        this.uid = uid;
        this.mobile = mobile;
        this.event_id = event_id;
        this.event_tab_id = event_tab_id;
        this.qqid = qqid;
        // Lists are stored by reference, not copied, so later changes by the caller show up in
        // this object.
        this.user_first = user_first;
        this.user_second = user_second;
        this.user_third = user_third;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
