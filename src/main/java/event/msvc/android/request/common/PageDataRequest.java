/*
 * Shared request body for page fetches, built through a chain of constructors that each add
 * optional fields on top of the same seven base fields. Any field a constructor does not set keeps
 * its default value.
 */
package event.msvc.android.request.common;

public class PageDataRequest {

    private String token;
    private String page_type;
    private String content_type;
    private int uid;
    private String mobile;
    private int event_id;
    private String event_tab_id;
    private String btn_id;
    /**
     * Boxed, so latitude and longitude stay null, and Gson leaves them out unless the location
     * constructor sets them.
     */
    private Double latitude;
    private Double longitude;
    /**
     * A primitive, so Gson writes page 0 even from constructors that never set it.
     */
    private int page;
    /**
     * Set only by the paged requests (feed and notifications), which pass 0.
     */
    private int post_id;

    public PageDataRequest(String token, String page_type, String content_type, int uid, String mobile, int event_id, String event_tab_id) {
        this.token = token;
        this.page_type = page_type;
        this.content_type = content_type;
        this.uid = uid;
        this.mobile = mobile;
        this.event_id = event_id;
        this.event_tab_id = event_tab_id;
    }

    /**
     * Adds btn_id; the paged constructor builds on this one.
     */
    public PageDataRequest(String token, String page_type, String content_type, int uid, String mobile, int event_id, String event_tab_id, String btn_id) {
        this(token, page_type, content_type, uid, mobile, event_id, event_tab_id);
        this.btn_id = btn_id;
    }

    /**
     * Only this constructor sets coordinates, so a request never carries both a location and
     * btn_id.
     */
    public PageDataRequest(String token, String page_type, String content_type, int uid, String mobile, int event_id, String event_tab_id, Double latitude, Double longitude) {
        this(token, page_type, content_type, uid, mobile, event_id, event_tab_id);
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Chains through the btn_id constructor, so a single request can carry btn_id, page and
     * post_id together.
     */
    public PageDataRequest(String token, String page_type, String content_type, int uid, String mobile, int event_id, String event_tab_id, int page, String btn_id, int post_id) {
        this(token, page_type, content_type, uid, mobile, event_id, event_tab_id, btn_id);
        this.page = page;
        this.post_id = post_id;
    }
}
