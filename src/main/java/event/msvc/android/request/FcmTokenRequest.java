/*
 * Carries an FCM device token with the user's token, uid and mobile; deviceType is always the
 * string "1".
 */
package event.msvc.android.request;

public class FcmTokenRequest {

    private String token;
    private String mobile;
    private int uid;
    private String deviceToken;
    private String deviceType = "1";

    public FcmTokenRequest(String token, int uid, String deviceToken, String mobile) {
        this.token = token;
        this.uid = uid;
        this.deviceToken = deviceToken;
        this.mobile = mobile;
    }
}
