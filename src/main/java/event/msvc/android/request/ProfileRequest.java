/*
 * Body for saveUserProfileNew, carrying the edited profile fields with the user, event and tab
 * identifiers. Here deviceType is always the number 1, not the string used in FcmTokenRequest.
 */
package event.msvc.android.request;

public class ProfileRequest {

    private String member_name;
    private String media_house;
    private String gender;
    private int uid;
    private String page_type;
    private String content_type;
    private String event_tab_id;
    private int event_id;
    private String token;
    private String mobile;
    private int deviceType = 1;


    /**
     * There are ten positional parameters, seven of them Strings, so swapped arguments still
     * compile; check the order at each call.
     */
    public ProfileRequest(String member_name, String media_house, String gender, int uid, String page_type, String content_type, String event_tab_id, int event_id, String token, String mobile) {
        this.member_name = member_name;
        this.media_house = media_house;
        this.gender = gender;
        this.uid = uid;
        this.page_type = page_type;
        this.content_type = content_type;
        this.event_tab_id = event_tab_id;
        this.event_id = event_id;
        this.token = token;
        this.mobile = mobile;
    }
}
