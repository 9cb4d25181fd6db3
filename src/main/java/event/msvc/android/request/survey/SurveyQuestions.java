/*
 * Wraps the identity fields with a list of PageDataList items. The list reference is stored as
 * given, so changes made to that list before serialization are what gets sent.
 */
package event.msvc.android.request.survey;

import event.msvc.android.responsemodel.home.PageDataList;

import java.util.List;

public class SurveyQuestions {

    private int uid;
    private String token;
    private String mobile;
    private int event_id;
    private String event_tab_id;
    private List<PageDataList> questions;

    public SurveyQuestions(int uid, String token, String mobile, int event_id, String event_tab_id, List<PageDataList> questions) {
        this.uid = uid;
        this.token = token;
        this.mobile = mobile;
        this.event_id = event_id;
        this.event_tab_id = event_tab_id;
        this.questions = questions;
    }
}
